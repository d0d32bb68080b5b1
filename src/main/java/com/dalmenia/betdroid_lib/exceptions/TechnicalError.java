package com.dalmenia.betdroid_lib.exceptions;

/**
 * A server-side technical failure; background jobs report it as service unavailable.
 */
public class TechnicalError extends RuntimeException {
}
