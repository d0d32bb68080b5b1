package com.dalmenia.kibana.model;

/**
 * Names used in Kibana events. Callers send the constant's name(), so the constant names are the
 * logged values and must not be renamed.
 */
public final class KibanaEnumType {

    private KibanaEnumType() {
    }

    /**
     * Feature a click belongs to.
     */
    public enum ClickActionFeatureType {
        NFAlerts, newRTA, OSPrimers, RTA, Upgrade, TwentyfourHrsLogoutPopup, NativeBiometricPopup,
        GCBluetoothPopup, IdleTimeout, IdleTimeoutWarning, SessionTimeout
    }

    /**
     * What the user did.
     */
    public enum ClickActionType {
        DontShow, Gotit, Ok, ForceUpgradeOK, InAppRatingShown, Close, Gotosettings, DisLike, Like,
        FeedBackSubmitted, RTABottomSheetInAppRatingShown, Allow, Later, RTACancel, RTAFeedBackCancel,
        SoftUpgradeCancel, SoftUpgradeLater, SoftUpgradeOK
    }

    public enum AppStatus {
        Background, Foreground
    }

    public enum ScreenViews {
        GeoRestriction, newRTAEntryScreen, newRTAFeedbackScreen, NoNetwork
    }

    /**
     * Source of an apiDetails event.
     */
    public enum KibanaAPIRequestType {
        velveTec, dynacon
    }
}
