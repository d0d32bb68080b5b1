package com.facetec.sdk;

/** Stand-in for the face-scan SDK's audit-trail kinds (an outside SDK that no registry serves). */
public enum FaceTecAuditTrailType { DISABLED, FULL_RESOLUTION, HEIGHT_640 }
