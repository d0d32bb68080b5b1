package de.valvidex.core.data;

/** Turns the camera's frames into the pictures that a step sends. */
public interface ImageProcessorApi {
}
