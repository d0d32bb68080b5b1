package com.dalmenia.betdroid_lib.wrapper_handler.nevada.models;

/**
 * Arguments of the forced e-mail update of an existing player: the e-mail address, whether the
 * player entered it (true) or it is the one already on the account (false), the password and the
 * account number ("" when unknown).
 */
public class ForceEmailUpdateArgs {
    private final boolean newEmail;
    private final String email;
    private final String password;
    private final String accountNumber;

    public ForceEmailUpdateArgs(boolean newEmail, String email, String password, String accountNumber) {
        this.newEmail = newEmail;
        this.email = email;
        this.password = password;
        this.accountNumber = accountNumber;
    }

    public boolean isNewEmail() {
        return newEmail;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getAccountNumber() {
        return accountNumber;
    }
}
