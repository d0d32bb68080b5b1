package com.facetec.sdk;

/** Stand-in for the face-scan SDK's audit-trail image count (an outside SDK that no registry serves). */
public enum FaceTecAuditTrailImagesToReturn { ONE, UP_TO_SIX }
