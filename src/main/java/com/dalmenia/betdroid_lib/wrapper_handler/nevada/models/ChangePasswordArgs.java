package com.dalmenia.betdroid_lib.wrapper_handler.nevada.models;

/**
 * Arguments of a password change: the current password and the new one.
 */
public class ChangePasswordArgs {
    private final String oldPassword;
    private final String newPassword;

    public ChangePasswordArgs(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
