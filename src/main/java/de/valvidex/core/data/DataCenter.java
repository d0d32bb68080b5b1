package de.valvidex.core.data;

/** Data that the steps of a session share. */
public class DataCenter {
}
