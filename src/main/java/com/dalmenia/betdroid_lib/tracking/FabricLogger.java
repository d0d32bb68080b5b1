package com.dalmenia.betdroid_lib.tracking;

import android.text.TextUtils;

import com.dalmenia.betdroid_lib.BetdroidApplication;

/**
 * Builds exceptions describing invalid CCB responses and failed Batch service calls.
 */
public class FabricLogger {

    public static final String CCB = "Invalid CCB";
    public static final String BATCH = "Batch Failed";
    public static FabricLogger instance;
    private String metaData;
    private String crashType;
    private String country;
    private String ccbJson;

    private FabricLogger() {
        init();
    }

    /**
     * Lazily created singleton that is shared by all callers.
     */
    public static FabricLogger getInstance() {
        if (instance == null) {
            instance = new FabricLogger();
        }
        return instance;
    }

    private void init() {
    }

    /**
     * This is used to capture the CCB error/ Batch Service Call failed.
     *
     * @param logger   type of the crash
     * @param metaData value according to the logger
     */
    public void logException(LOGGER logger, String metaData) {
        // State is kept in fields, so the no-argument logException reuses the crash type and
        // metadata from the last call made here.
        crashType = logger.getKey();
        this.metaData = metaData;
        setLog();
        logException();
    }

    /**
     * Builds an exception with a stack trace describing the current crash type
     */
    public void logException() {
        // Call only after a crash type has been set. With a null crashType, the switch in
        // getExceptionTraceMessage throws NullPointerException.
        StackTraceElement[] stackElements = new StackTraceElement[]{
                new StackTraceElement(crashType, "Exception", getExceptionTraceMessage(crashType), 0)
        };
        Exception exceptionToLog = new Exception(crashType);
        exceptionToLog.setStackTrace(stackElements);
    }


    /**
     * Builds the message used in the manually set stack trace
     *
     * @param crashType CCB type or the Batch Failed exception type
     * @return return the message after setting the appropriate Message
     */
    private String getExceptionTraceMessage(String crashType) {
        String message = "";
        // The LOGGER keys equal these constants, so every enum value matches a case. Any other
        // string leaves the message empty.
        switch (crashType) {
            case BATCH:
                message = "Anti-blocking required for " + BetdroidApplication.instance().getPackageName() + " URL: " + metaData;
                break;
            case CCB:
                message = "Invalid CCB  for " + BetdroidApplication.instance().getPackageName() + "  " + metaData;
                break;
        }
        // The literal string "null" is treated as no user, just like a null name.
        if (BetdroidApplication.instance().getUserName() != null && !BetdroidApplication.instance().getUserName().equalsIgnoreCase("null")) {
            message = message + " for user " + BetdroidApplication.instance().getUserName();
        }
        return message;
    }

    /**
     * Utility function to set the country id
     */
    private void setCountry() {
        // TextUtils.isEmpty covers both null and "". In either case, the country falls back to the
        // device locale.
        if (!TextUtils.isEmpty(BetdroidApplication.instance().getCountryID())) {
            country = BetdroidApplication.instance().getCountryID();
        } else {
            country = BetdroidApplication.instance().getResources().getConfiguration().locale.getCountry();
        }
    }


    private void setLog() {
    }

    public static void logOnFabricCustomEventForTimeStats(String mCustomName, String mCustomAttribute) {
    }


    public String getCcbJson() {
        return ccbJson;
    }

    public void setCcbJson(String ccbJson) {
        this.ccbJson = ccbJson;
    }


    /**
     * Each constant carries the crash type string used as the exception name.
     */
    public enum LOGGER {
        BATCH_CRASH(BATCH),
        CCB_CRASH(CCB);
        private final String key;

        LOGGER(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

}
