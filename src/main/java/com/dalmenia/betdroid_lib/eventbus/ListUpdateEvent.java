package com.dalmenia.betdroid_lib.eventbus;

/**
 * Posted on the ApplicationEventBus when the items of the shown lists changed (e.g. a favourite or
 * an odds change), so that the lists draw their rows again.
 */
public class ListUpdateEvent {
}
