package de.valvidex.ai.websocket;

/** Features of the device that the START request announces. */
public enum DeviceFeature {
    SECURITY_FEATURE_RECORDING, LIVENESS_RECORDING, UNISSEY_LIVENESS, OTP_AUTH, NFC
}
