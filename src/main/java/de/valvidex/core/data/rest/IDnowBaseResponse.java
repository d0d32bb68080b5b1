package de.valvidex.core.data.rest;

/** A REST answer without content of interest. */
public class IDnowBaseResponse {
}
