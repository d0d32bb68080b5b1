/*
 * Holds string constants used as event names, parameter keys and fixed values, with no logic. The
 * class is final with a private constructor, so it is never instantiated. Every field is a
 * compile-time constant, so Java inlines the values into calling classes, which must be recompiled
 * after a value changes.
 */
package com.dalmenia.betdroid_lib.gcm;

public final class FirebaseConstant {

    /**
     * Parameter key strings; several constant names differ in spelling from their values, and code
     * using them sees only the value.
     */
    public static final String KEY_PARAMETER_ERROR_ID           = "error_id";
    public static final String KEY_PARAMETER_CATEGORY_EVENT     = "category_event";
    public static final String KEY_PARAMETER_ERROR_MESSAGE      = "error_message";
    public static final String KEY_PARAMETER_ACTION_EVENT       = "action_event";
    public static final String KEY_PARAMETER_LABEL_EVENT        = "label_event";
    public static final String KEY_PARAMETER_USER_ID            = "userId";
    public static final String KEY_PARAMETER_APPID              = "appID";
    public static final String KEY_PARAMETER_FLAVOUR            = "flavour";
    public static final String KEY_LOCATION_EVENT               = "location_event";
    /**
     * Same string as KEY_LOCATION_EVENT, so either constant names the same key.
     */
    public static final String KEY_PARAMETER_LOCATION_EVENT     = "location_event";
    public static final String KEY_PARAMETER_POSITION_EVENT     = "position_event";
    public static final String KEY_SCREEN_SHOT                  = "screen_shot";
    public static final String KEY_LOGGED_IN                    = "logged_in";
    public static final String KEY_NOT_LOGGED_IN                = "not_logged_in";
    public static final String KEY_PROF_LOGGEDIN_EVENT          = "prof_loggedin_event";
    public static final String PROF_MASTER_ACCOUNT_FE           = "prof_master_account_fe";
    public static final String KEY_PARAMETER_EVENT              = "event";
    public static final String KEY_PARAMETER_PROF_CUSTOMERID_EVENT = "prof_customerid_event";
    public static final String KEY_PARAMETER_EVENT_DETAILS      = "event_details";
    public static final String KEY_PARAMETER_CURRANCY           = "currency";
    public static final String KEY_PARAMETER_AMOUNT             = "amount";
    public static final String KEY_PARAMETER_FIRST_DEPOSIT      = "first_deposit";
    public static final String KEY_PARAMETER_REMEMBER_ME        = "remember_me";
    /**
     * The name says submission type while the value keeps the spelling authentification; the next
     * constant's value uses that spelling too, although its name does not.
     */
    public static final String KEY_AUTHENTIFICATION_SUBMISSION_TYPE = "authentification_submission_type";
    public static final String KEY_PARAMETER_AUTHENTICATION_TYPE = "authentification_type";
    public static final String KEY_CUSTOM_TIMESTAMP             = "custom_timestamp";
    /**
     * Equal to KEY_PARAMETER_CURRANCY, so a currency key looks the same whether it is set for a
     * bet or for another event.
     */
    public static final String KEY_PARAMETER_SUCCESSFULLBET_CURRANCY="currency";
    public static final String KEY_PARAMETER_DEPOSIT_REVENUE    = "revenue";
    public static final String KEY_PARAMETER_REGION             = "region";
    public static final String KEY_PARAMETER_PROF_CUSTOMERID     = "prof_customerid";
    public static final String KEY_PARAMETER_PROF_MATER_ID       = "prof_master_account_id";
    /**
     * Holds the same string as KEY_PROF_LOGGEDIN_EVENT.
     */
    public static final String KEY_PARAMETER_PROF_LOGGED_IN       = "prof_loggedin_event";

    public static final String EVENT_LOGIN                      = "login";
    /**
     * Differs from GA_EVENT_LOGIN_SUCCESS only in letter case; equals-based comparison treats them
     * as different event names.
     */
    public static final String EVENT_LOGIN_SUCCESS              = "LOGIN_SUCCESS";
    public static final String EVENT_LOGIN_FAILURE              = "login_failure";
    public static final String EVENT_REGISTRATION               = "sign_up";
    public static final String EVENT_LOGIN_PROCESS              = "login_process";
    public static final String EVENT_LOGIN_SUBMIT               = "login_submit";
    public static final String EVENT_REGISTER_CLICK             = "register_click";
    public static final String EVENT_FIRST_TIME_DEPOSIT         = "first_time_deposit";
    public static final String EVENT_OPTIN_POPUP                = "biometrics_optin";
    public static final String EVENT_ALL_DEPOSITS               = "all_deposits";
    public static final String EVENT_SUCCESSFUL_BET             = "successful_bet";
    public static final String GA_EVENT_LOGIN_SUCCESS           = "login_success";
    public static final String VALUE_ACTION_EVENT_LOAD          = "load";
    public static final String VALUE_ACTION_EVENT_CLOSE         = "close";
    /**
     * Numeric-looking codes stored as String, so callers compare them with equals rather than as
     * numbers.
     */
    public static final String BIOMETRIC_AUTHENTICATION_ERROR_CODE = "9999";
    public static final String BIOMETRIC_AUTHENTICATION_SERVER_ERROR_CODE = "9998";
    /**
     * Human-readable failure messages held as constants, so every reference yields the identical
     * text.
     */
    public static final String BIOMETRIC_AUTHENTICATION_FAILED = "biometric authentication failed";
    public static final String BIOMETRIC_AUTHENTICATION_SERVER_FAILED = "server authentication failed";
    public static final String BIOMETRIC_AUTHENTICATION_SERVER_TIMEOUT = "server response timed out";

    /**
     * Blocks instantiation; access is only through the static fields.
     */
    private FirebaseConstant(){}

}
