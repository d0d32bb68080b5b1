package com.facetec.sdk;

import android.graphics.Rect;

/** Stand-in for the face-scan SDK's cancel-button settings (an outside SDK that no registry serves). */
public class FaceTecCancelButtonCustomization {
    public int customImage;
    public ButtonLocation location = ButtonLocation.TOP_LEFT;
    public Rect customLocation;

    public enum ButtonLocation { TOP_LEFT, TOP_RIGHT, CUSTOM, DISABLED }

    public void setLocation(ButtonLocation location) {
        this.location = location;
    }

    public void setCustomLocation(Rect rect) {
        customLocation = rect;
    }
}
