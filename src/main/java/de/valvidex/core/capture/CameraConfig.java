package de.valvidex.core.capture;

/** Camera settings of a session. */
public class CameraConfig {
}
