/*
 * Gathers the fixed values shared across the logging model: event names, app-state and permission
 * labels, notification type tags, string status flags, one int and human-readable biometric error
 * messages. Fields declared in an interface are implicitly public, static and final, so callers
 * read them as KibanaConstants.NAME, or unqualified after implementing the interface.
 */
package com.dalmenia.kibana.model;

public interface KibanaConstants {

    String KIBANA_SDK_VERSION = "v1";

    String KIBANA_BIOMETRIC_EVENT = "kibanaBiometricEvent";
    /**
     * Its value ends in KeepmeLoggedIn rather than matching the constant's name, so anything
     * reading the logs sees that text.
     */
    String KIBANA_BIOMETRIC_EVENT_APP_LAUNCH_APP_CLOSE = "kibanaBiometricEventKeepmeLoggedIn";
    String KIBANA_BIOMETRIC_EVENT_ERROR = "kibanaBiometricEventError";
    String KIBANA_BIOMETRIC_EVENT_ON_PROMPT_LOAD = "kibanaBiometricEventOnPromptLoad";

    String APP_LAUNCH = "launch";
    String APP_TERMINATE = "terminated";
    String PN_ENABLED = "PNEnabled";
    String PN_DISABLED = "PNDisabled";
    String CAMERA_ENABLED = "CameraEnable";
    String CAMERA_DISABLED = "CameraDenied";
    String LOCATION_ENABLED = "LocationEnable";
    String LOCATION_DISABLED = "LocationDenied";
    String GPS_ENABLED = "GpsEnabled";
    String GPS_DISABLED = "GpsDisabled";

    /**
     * The tags differ in case, with iol and dortatix lower case and CNS and INDIGO upper case, so
     * case-sensitive comparisons must use them exactly as written.
     */
    String NOTIFICATION_TYPE_IOL = "iol";
    String NOTIFICATION_TYPE_CNS = "CNS";
    String NOTIFICATION_TYPE_DORTATIX = "dortatix";
    String NOTIFICATION_TYPE_INDIGO = "INDIGO";

    /**
     * These flags are the strings true and false, not booleans, so compare them with equals rather
     * than parsing them.
     */
    String STATUS_SUCCESS = "true";
    String STATUS_FAILURE = "false";

    int KIBANA_LOG_BUFFER = 10;
    /**
     * Each message is a complete sentence that can be sent or logged as it stands, one for each
     * kind of biometric failure.
     */
    String ERROR_NEGATIVE_BUTTON = "The user pressed the negative button.";
    String ERROR_VENDOR = "The operation failed due to a vendor-specific error.";
    String ERROR_LOCKOUT = "The operation was canceled because the API is locked out due to too many attempts. This occurs after 5 failed attempts, and lasts for 30 seconds.";
    String ERROR_CANCELED = "The operation was canceled because the biometric sensor is unavailable. This may happen when the user is switched, the device is locked, or another pending operation prevents it.";
    String ERROR_HW_NOT_PRESENT = "The device does not have the required authentication hardware.";
    String ERROR_NO_SPACE = "The operation can't be completed because there is not enough device storage remaining.";
    String ERROR_USER_CANCELED = "The user canceled the operation.";
    String ERROR_UNABLE_TO_PROCESS = "The sensor was unable to process the current image.";
    String ERROR_HW_UNAVAILABLE = "The hardware is unavailable. Try again later.";
    String ERROR_NO_DEVICE_CREDENTIAL = "The device does not have pin, pattern, or password set up.";
    String ERROR_LOCKOUT_PERMANENT = "The operation was canceled because ERROR_LOCKOUT occurred too many times. Biometric authentication is disabled until the user unlocks with their device credential (i.e. PIN, pattern, or password).";
    String ERROR_TIMEOUT = "The current operation has been running too long and has timed out.";
    String ERROR_NO_BIOMETRICS = "The user does not have any biometrics enrolled.";
    /**
     * Ends with a colon and a space so the unrecognised detail can be appended right after it.
     */
    String ERROR_UNKNOWN = "Unknown authentication error: ";
    String NETWORK_ERROR = "Network error";
}
