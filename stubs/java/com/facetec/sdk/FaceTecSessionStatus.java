package com.facetec.sdk;

/** Stand-in for the face-scan SDK's session end states (an outside SDK that no registry serves). */
public enum FaceTecSessionStatus {
    SESSION_COMPLETED_SUCCESSFULLY, USER_CANCELLED, USER_CANCELLED_VIA_HARDWARE_BUTTON, TIMEOUT, NOT_INITIALIZED
}
