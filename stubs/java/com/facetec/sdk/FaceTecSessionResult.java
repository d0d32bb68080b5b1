package com.facetec.sdk;

import java.io.Serializable;

/** Stand-in for the face-scan SDK's session result (an outside SDK that no registry serves). */
public class FaceTecSessionResult implements Serializable {
    public final FaceTecSessionStatus status;
    public final String faceScanBase64, auditTrailCompressedBase64, lowQualityAuditTrailCompressedBase64;

    public FaceTecSessionResult(FaceTecSessionStatus status, String faceScan, String auditTrail, String lowQualityAuditTrail) {
        this.status = status;
        faceScanBase64 = faceScan;
        auditTrailCompressedBase64 = auditTrail;
        lowQualityAuditTrailCompressedBase64 = lowQualityAuditTrail;
    }

    public FaceTecSessionStatus getStatus() {
        return status;
    }

    public String getFaceScanBase64() {
        return faceScanBase64;
    }

    public String getAuditTrailCompressedBase64() {
        return auditTrailCompressedBase64;
    }

    public String getLowQualityAuditTrailCompressedBase64() {
        return lowQualityAuditTrailCompressedBase64;
    }
}
