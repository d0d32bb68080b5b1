/*
 * Collects shared constants for the library in one interface: mostly String keys and names, plus
 * time thresholds in seconds, retry counts, length limits and boxed Long ids. Interface fields are
 * implicitly public, static and final, so any class implementing or importing this interface reads
 * the same fixed values. Several constants are defined in terms of others, so changing a base
 * value also changes each alias built from it.
 */
package com.dalmenia.betdroid_lib;

public interface BwinConstants {

    /**
     * Arguments
     */
    public static final String EXTRA = "extra";
    public static final String PARAM_NAME_VALUE = "value";
    public static final String WORKFLOW_TYPE = "workflowType";
    public static final String CASHIER_REQ_DATA = "RedirectValue";
    public static final String ipaddressChange="ipAddresschange";
    public static final String ipaddressAction="ipAddressAction";
    public static final String ipaddressUnreigster="ipAddressUnregister";
    public static final String PARAM_NAME_USER_SETTINGS = "UserSettings";
    public static final String PARAM_NAME_SKIP_CONFIRM_PLACE_BET = "mobileBetSlipNextButtonSkipDisplay";
    public static final String PARAM_NAME_NOTIFICATION_EMAIL = "betslipNotification.betslipNotificationEmail";
    public static final String PARAM_NAME_NOTIFICATION_SMS = "betslipNotification.betslipNotificationSMS";
    public static final String PARAM_NAME_KEY = "key";
    public static final String PARAM_NAME_LANG = "lang";
    public static final String PARAM_NAME_EARLY_PAYOUT_CHANGES = "acceptEPValueChanges";
    public static final String PARAM_FINISH_COUNTRY_ALERT_SCREEN = "finishCountryAlertScreen";
    public static final String PARAM_NAME_ODDS_FORMAT = "generalOddsFormat";
    public static final String PARAM_NAME_ADDITIONAL_STAKE = "betslipAdditionalStakes";
    public static final String PARAM_NAME_ACCEPT_ODDS_CHANGES = "betslipAcceptOddChanges";
    public static final String PARAM_NAME_DEFAULT_STAKE = "betslipDefaultStake";
    public static final String PARAM_LOGIN_WORKFLOW_TYPE = "loginWorkflowType";
    public static final String PARAM_LOGIN_WORKFLOW_14 = "workflow14";
    public static final String PARAM_LOGIN_SSO_TOKEN = "loginSsoToken";

    /** Stats URL path parts */
    public static final String STATS_PATH_LEAGUES = "Leagues/";
    /**
     * Both path parts end in a slash, so appending an id gives a path such as "Events/42" without
     * adding a separator.
     */
    public static final String STATS_PATH_EVENTS = "Events/";

    /** TEM ACCOUNT ERROR PARAMS */
    public static final String ERROR_ID = "error_id";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String ERROR_BUTTON_TEXT = "error_button_text";

    public static final String FASTLOGIN_DIALOG_FRAGMENT = "fast_dialog_fragment";

    /**
     * DISPATCHER
     */
    public static final String CURRENT_DIALOG_FRAGMENT="current_dialog_fragment";
    public static final String CURRENT_APPLICATION_FRAGMENT = "current_application_fragment";
    public static final String CURRENT_CONTENT_FRAGMENT = "current_content_fragment";

    /**
     * START INTENT / LAST SCREEN LOGIC
     */
    public static final String START_INTIALIZATION = "start_intialization";
    public static final String DYNACON_INIT_COMPLETED = "dynacon_init_completed";

    /**
     * For scroll time -> set status.
     */
    public static final int EVENT_STATUS_STARTING_NOW_SEC = 60; // Event left time < eventSatusStartingNow -> Starting now
    /**
     * Under the rules in the trailing comments, an event 1800 seconds away is not under 60 but is
     * under 3600, so it gets the "Starts in" status, while one 45 seconds away counts as starting
     * now; keep STARTING_NOW below START_IN or the first case can never be reached.
     */
    public static final int EVENT_STATUS_START_IN_SEC = 3600; // Event left time < eventSatusStartIn -> Starts in: ...
    /**
     * 600 seconds is ten minutes, which lies between the one-minute and one-hour thresholds above.
     */
    public static final int EVENT_STATUS_HIGHLIGHT_SEC = 600;

    public static final String MESSAGE = "message";
    public static final String INFO_MESSAGE = "info_message";
    public static final String TITLE_MESSAGE = "title_message";
    public static final String STATUS_ID = "status_id";
    /**
     * Keys
     */
    public static final String RESULT_DATA_KEY = "com.norvomex.RESULT_DATA_KEY";
    /**
     * Constants.
     */
    public static final String RECEIVER = "com.norvomex.RECEIVER";
    public static final String LOCATION_DATA_EXTRA = "com.norvomex.LOCATION_DATA_EXTRA";

    /**
     * Other constants.
     */
    public static final int SUCCESS_RESULT = 0;

    /**
     * The success and failure codes only need to differ; a receiver comparing against
     * SUCCESS_RESULT would treat any other value, not just 1, as not successful.
     */
    public static final int FAILURE_RESULT = 1;

    public static final String IS_VALID_STATE = "is_valid_State";
    public static final String VENDOR_NAME = "bwin";
    public static final String VENDOR_TRACKING_PROTOCOL = "bwinex";
    public static final String VENDOR_TRACKING_PROTOCOL_BWIN_BE = "bepgenapp";
    public static final String VENDOR_TRACKING_PROTOCOL_cashier = "cashierex";
    /**
     * Shares the string "first_start" with FIRST_START_TUTORIAL, so where both are used as keys in
     * the same store they address the same entry; editing one constant does not update the other.
     */
    public static final String FIRST_START_SLIDER_GAME_PROMPTER = "first_start";
    public static final String LOCATION_FETCH_DONE = "location_fetch_done";
    public static final String TOUCH_ID_FAILED = "touch_id_failed";
    public static final String OPEN_LOGIN_PAGE = "open_login_page";
    public static final String LOAD_LOBBY_URL_AFTER_STATE_SWITCH ="load_lobby_url_after_state_switch";
    public static final String PRE_CHECK_STATE_CODE ="STATE_CODE";
    public static final String FIRST_START_TUTORIAL = "first_start";
    public static final String SESSION_TOKEN = "sessionToken";
    public static final String USER_TOKEN = "userToken";
    public static final String CASHIER_URL = "cashisr_url";

    /**
     * Stats description
     */
    public static final String SPORTS = "sports";
    public static final String BINGO = "bingo";
    public static final String CASINO = "casino";

    /**
     * Slider game event layout
     */
    public static final int BUBBLE_TOOLTIP_EFFORTS = 3;

    public static final String USER_NAME = "username";
    public static final String STATENAME = "stateName";
    public static final String STATE_NA = "NA";
    public static final String APP_TYPE_PLAYSTORE = "playstore";
    public static final String APP_TYPE_ITSFOGO = "itsfogo";
    public static final String APP_TYPE_BETA = "beta";


    /**
     * The extension includes its leading dot, so "report" plus PDF_EXTENSION gives "report.pdf".
     */
    public static final String ANDROID_APK_EXTENSION = ".apk";

    public static final String PDF_EXTENSION = ".pdf";

    public static final String COMMA = ",";

    public static final String BRAND_REPLACEMENT_LABEL = "-*lable_www*-";
    public static final String BRAND_REPLACEMENT_REFERENCE = "-*LabelWWWRef*-";

    /**
     * RESULT_DATA_KEY, RECEIVER and LOCATION_DATA_EXTRA begin with this same prefix but spell it
     * out literally, so changing this value leaves them unchanged.
     */
    public static final String COMMON_NAME = "com.norvomex";

    /**
     * Trace the user action after every onClick action to avoid spam.
     * In milliseconds (sec/10). Must be lower then touch sensitivity.
     */
    public static final long ON_CLICK_ACTION_DELAY = 100;

    /**
     * Redirection arguments
     */
    public static final Long MG_ALL_ID = -1L;
    /**
     * The four group ids -1, 1, -3 and 0 are all distinct, so each one identifies a separate case.
     */
    public static final Long MG_MAIN_ID = 1L;
    public static final Long MG_UNDEFINED_ID = -3L;
    public static final Long MG_OTHER_ID = 0L;

    public static final int POS_IP_REQUEST_ATTEMPTS = 4;
    public static final int POS_REQUEST_ATTEMPTS = 2;

    /**
     * Aliases MG_OTHER_ID, so the highlights group id is also 0L and refers to the same Long
     * object.
     */
    public static final Long LIVE_PAGE_HIGHLIGHTS_GROUP_ID = MG_OTHER_ID;
    /**
     * These Long constants are boxed objects: ids from -128 to 127 come from the Long cache and
     * happen to match under ==, but 10000L and -2000000L do not, so compare them with equals.
     */
    public static final Long LIVE_PAGE_VIDEO_GROUP_ID = 10000L;

    /**
     * Aliases MG_ALL_ID, so selecting all regions uses the same -1L value as selecting all groups.
     */
    public static final Long LIVE_REGION_ALL = MG_ALL_ID;
    public static final Long LIVE_REGION_UNDEFINED = -2000000L;

    /**
     * Feedback params
     */
    public static final int MIN_FEEDBACK_LENGTH = 3;
    /**
     * Together with MIN_FEEDBACK_LENGTH this gives a feedback length range of 3 to 250 characters;
     * NEW_RTA_FEEDBACK_LENGTH is a separate limit of 300, above that maximum.
     */
    public static final int MAX_FEEDBACK_LENGTH = 250;
    public static final int NEW_RTA_FEEDBACK_LENGTH = 300;

    /**
     * A double constant; the exact value 1.0 can be represented exactly, so an equality check
     * against it is reliable.
     */
    public static final double INVALID_ODDS = 1.0d;

    /* Share screenshot constants*/
    public static final int SHARE_REQ_CODE = 7;

    /** Flag used in rls build set launcher icon according to brand appli_identifire.
     */
    public static final boolean IS_ENABLE_SET_ICON_FOR_RLS_BUILDS=false;
}
