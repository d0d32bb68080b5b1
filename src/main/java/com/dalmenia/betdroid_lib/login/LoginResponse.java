package com.dalmenia.betdroid_lib.login;

import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.pos.Userdata;

/**
 * The result of a POS login (Pos.login, PosImplLogin.login): the user's data, null when the login
 * failed.
 */
public class LoginResponse {

    @Nullable
    private final Userdata userData;

    public LoginResponse(@Nullable Userdata userData) {
        this.userData = userData;
    }

    @Nullable
    public Userdata getUserData() {
        return userData;
    }
}
