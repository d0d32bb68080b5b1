package com.facetec.sdk;

import android.content.Context;

/**
 * Stand-in for the face-scan SDK (an outside SDK that no registry serves). Its licence check stays in
 * force: production mode never initialises (no key here is valid), and development mode, which the
 * real SDK allows only for its own test keys, is refused as well. Settings are kept.
 */
public final class FaceTecSDK {
    public static FaceTecCustomization customization, lowLightCustomization, dynamicDimmingCustomization;
    public static FaceTecAuditTrailType auditTrailType;
    public static FaceTecAuditTrailImagesToReturn maxAuditTrailImages;

    public interface InitializeCallback {
        void onCompletion(boolean successful);
    }

    public static void initializeInProductionMode(Context context, String productionKey, String deviceKeyIdentifier,
                                                  String publicKey, InitializeCallback callback) {
        callback.onCompletion(false);
    }

    public static void initializeInDevelopmentMode(Context context, String deviceKeyIdentifier, String publicKey,
                                                   InitializeCallback callback) {
        callback.onCompletion(false);
    }

    public static void setCustomization(FaceTecCustomization c) {
        customization = c;
    }

    public static void setLowLightCustomization(FaceTecCustomization c) {
        lowLightCustomization = c;
    }

    public static void setDynamicDimmingCustomization(FaceTecCustomization c) {
        dynamicDimmingCustomization = c;
    }

    public static void setAuditTrailType(FaceTecAuditTrailType type) {
        auditTrailType = type;
    }

    public static void setMaxAuditTrailImages(FaceTecAuditTrailImagesToReturn count) {
        maxAuditTrailImages = count;
    }
}
