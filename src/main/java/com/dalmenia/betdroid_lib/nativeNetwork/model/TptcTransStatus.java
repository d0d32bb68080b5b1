package com.dalmenia.betdroid_lib.nativeNetwork.model;

import com.dalmenia.betdroid_lib.R;

/**
 * Outcome of a cashier transaction by its status code (0 processing, 5 failed, 6 done), shown in
 * the status banner of the payment options.
 */
public enum TptcTransStatus {
    Pending(0, "Processing", R.color.grey_light, R.drawable.ic_baseline_arrow_forward_24),
    Fail(5, "Transaction failed", R.color.red, R.drawable.ic_baseline_arrow_forward_24),
    Success(6, "Success", R.color.green, R.drawable.ic_baseline_arrow_forward_24);

    private final int status;
    private final String title;
    private final int backgroundColor;
    private final int icon;
    private String message;

    TptcTransStatus(int status, String title, int backgroundColor, int icon) {
        this.status = status;
        this.title = title;
        this.backgroundColor = backgroundColor;
        this.icon = icon;
    }

    /** The status of the code; null for a code none has. */
    public static TptcTransStatus getStatusEnuum(int status) {
        for (TptcTransStatus value : values()) {
            if (value.status == status) {
                return value;
            }
        }
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getIcon() {
        return icon;
    }
}
