package com.dalmenia.betdroid_lib.nativeNetwork.api_fault;

import android.text.TextUtils;

import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;

/**
 * Reasons the Nevada mobile service gives for a refused call. Unknown stands for a reason this
 * app does not know.
 */
public enum ApiFaultReason {
    Unknown,
    ServiceFault,
    NotAuthorized,
    InvalidPlayerSession,
    InvalidCredentials,
    LoginTokenRequired,
    PasswordExpired,
    PasswordLength,
    PasswordHistory,
    DuplicatePassword,
    EmailForceUpdate,
    EmailAddressInUse,
    AccountLocked,
    AccountDisabled,
    AccountNoAW,
    NSF,
    RgDepositLimitExceeded,
    PayPalAccountAlreadyMapped,
    PayPalNewFundingSourceRedirection;

    /** Shown when neither the fault nor the string resources have a text. */
    public static final String DEFAULT_ERROR_MESSAGE = "Something went wrong. Please try again later.";

    /**
     * The text to show for a fault: its own message, else the text of "ApiFault.&lt;reason&gt;"
     * in the string resources, else a general message.
     */
    public static String getErrorMessage(ApiFaultException2 exception) {
        if (exception == null) {
            return DEFAULT_ERROR_MESSAGE;
        }
        if (!TextUtils.isEmpty(exception.getMessage())) {
            return exception.getMessage();
        }
        String text = StringResourcesService.getInstance().getString("ApiFault." + exception.getFaultReason().name());
        return !TextUtils.isEmpty(text) ? text : DEFAULT_ERROR_MESSAGE;
    }
}
