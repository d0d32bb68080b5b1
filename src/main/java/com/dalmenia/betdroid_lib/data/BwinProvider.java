/*
 * Keeps a single SQLite table, "users", holding one row of login, notification, rating, favourites
 * and slider settings, and exposes it as a content provider. On creation it picks its authority
 * from the running package name, builds CONTENT_URI, UPDATE_CONTENT_URI and the static URI matcher
 * from that authority, and opens the database through the inner helper. refreshLocalDB rebuilds
 * the table through the static instance, copies the current preferences into one row and inserts
 * it through the application's content resolver at CONTENT_URI, so initialiseResolvers must
 * already have run. The constructor and onCreate both publish the instance in a static field that
 * getInstance returns.
 */
package com.dalmenia.betdroid_lib.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.crypt.CryptUtil;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.common_lib.Logger2;

import java.util.HashMap;

public class BwinProvider extends ContentProvider {
    /**
     * Content authority; getProviderName overwrites it from the package name, so this initial
     * value only holds before onCreate.
     */
    String PROVIDER_NAME = "com.dalmenia.wrapper_default.DefaultContentProvider";
    /**
     * Both URIs stay null until getProviderName runs; insert and refreshLocalDB build on
     * CONTENT_URI.
     */
    public Uri CONTENT_URI = null;
    public Uri UPDATE_CONTENT_URI = null;
    String DATABASE_NAME = "UserDB";
    /**
     * Static and set only as a side effect of getProviderName, so it reflects the last instance
     * that ran it.
     */
    public static String URL ;
    public static final String TABLE_NAME = "users";
    static final int DATABASE_VERSION = 1;
    /**
     * Static matcher rebuilt by initialiseResolvers; delete, getType, query and update call match
     * on it and need it built first.
     */
    public static UriMatcher uriMatcher ;
    /**
     * The one match code for both the table path and any single child segment; it is also appended
     * to URL to form UPDATE_CONTENT_URI.
     */
    static final int uriCode = 1;
    /**
     * Set in the constructor and again in onCreate; null until the system has instantiated a
     * provider.
     */
    public static BwinProvider bwinProvider = null;
    /**
     * Column name used as the default sort order in query.
     */
    static final String id = "id";
    /**
     * Column names that match the columns in CREATE_DB_TABLE.
     */
    public static final String ssoKey= "ssoKey";
    public static final String LAUNCH_COUNT= "LAUNCH_COUNT";
    public static final String LAST_VERSION_APP_KEY= "LAST_VERSION_APP_KEY";
    public static final String EMAIL_KEY= "EMAIL_KEY";
    public static final String SMS_KEY="SMS_KEY";
    public static final String MARKETING_NOTIFICATION_ENABLED_KEY= "MARKETING_NOTIFICATION_ENABLED_KEY";
    public static final String PUSH_NOTIFICATIONS_ENABLED_KEY= "PUSH_NOTIFICATIONS_ENABLED_KEY";
    public static final String decryptKey= "decryptKey";
    public static final String sliderGamesEnabled= "sliderGamesEnabled";
    public static final String isSliderAnimated= "isSliderAnimated";
    public static final String isAutoLogin= "isAutoLogin";
    public static final String isFingerprintLogin= "isFingerprintLogin";
    public static final String WEB_LANG_PREF= "WEB_LANG_PREF";
    public static final String USER_CURRENCY_KEY= "USER_CURRENCY_KEY";
    public static final String TARGET_PACKAGE= "TARGET_PACKAGE";
    public static final String FAVOURITES= "FAVOURITES";
    public static final String CANCEL_COUNT= "CANCEL_COUNT";
    public static final String FAST_LOGIN_REQUEST_SHOWN= "FAST_LOGIN_REQUEST_SHOWN";
    public static final String RATE_APP_PENDING= "RATE_APP_PENDING";
    public static final String RATING_GIVEN= "RATING_GIVEN";
    public static final String LAST_SHOWN_SLIDER_GAME_PROMPTER_VERSION="LAST_SHOWN_SLIDER_GAME_PROMPTER_VERSION";
    public static final String APP_VERSION_CODE="APP_VERSION_CODE";
    public static final String isDataMigrated="isDataMigrated";
    public static final String userName= "name";
    public static final String password="password";



    /**
     * Opens a writable database if none is held yet, then drops and re-creates the table with the
     * current schema, which removes every row.
     */
    public void deleteAllRecords() {
        if(db == null) {
            DatabaseHelper dbHelper = new DatabaseHelper(getContext());
            db = dbHelper.getWritableDatabase();
        }
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
        db.execSQL(CREATE_DB_TABLE);
    }

    /**
     * Does nothing unless the running package is in the configured migration list. In that case
     * the table is always cleared, but a new row is written only when stored encrypted credentials
     * exist, so with no credentials the table is left empty.
     */
    public void refreshLocalDB(Context context) {
        boolean hasPackageToMigrateData = false;
        if(context.getPackageName()!=null){
            hasPackageToMigrateData = AppConfig.instance().getAppPackagesTobeMigratedList().contains(context.getPackageName());
        }
        if(hasPackageToMigrateData) {
            if(BwinProvider.getInstance()!=null) {
                BwinProvider.getInstance().deleteAllRecords();
            }
           // SQLite has no boolean type, so each flag is stored as 1 or 0 in an INTEGER column.
           int autoLogin = Prefs.isAutoLogin(context) ? 1 : 0;
           int fingerPrint = Prefs.isFingerprintLogin(context) ? 1 : 0;
           int isSliderGameEnabled = Prefs.isSliderGameEnabled(context)? 1 :0;
           int isSliderAnimated = Prefs.isSliderAnimated(context)? 1 :0;
           String encryptedString = Prefs.getEncryptedUserCredentials(context);
           // Both a null and an empty string skip the insert; the table was already cleared above.
           if(encryptedString != null && !StringHelper.isEmptyString(encryptedString)){
               int appVersionCode = Prefs.getVersionCode(context);
               int cancelCount = Prefs.getCancelCount(context);
               int launchCount = Prefs.getLaunchCount(context);
               int lastshownVersionCode = Prefs.getLastVersionCodeApp(context);
               int fastLogin = returnIntFromBoolean(Prefs.isFastLoginRequestShown(context));
               int rateAppPending = returnIntFromBoolean(Prefs.isRateAppPending(context));
               int ratingGiven = returnIntFromBoolean(Prefs.isRatingGiven(context));
               int emailNotification = returnIntFromBoolean(Prefs.isEmailNotificationChecked(context));
               int smsNotification = returnIntFromBoolean(Prefs.isSMSNotificationChecked(context));
               int marketingNotification = returnIntFromBoolean(Prefs.isMarketingNotificationEnabled(context));
               int pushNotification = returnIntFromBoolean(Prefs.isPushNotificationChecked(context));
               String getFavList = Prefs.getFavouritesList();
               String userCurrency = Prefs.getLastUserCurrency(context);
               String lastShownSliderGamesPrompterVersion =  Prefs.getLastShownSliderGamePrompterVersion(context);

               ContentValues myNewRow = new ContentValues();

               myNewRow.put("ssoKey" , encryptedString);
               myNewRow.put("isAutoLogin" , autoLogin);
               myNewRow.put("isFingerprintLogin" , fingerPrint);
               // decryptKey holds the output of CryptUtil.decrypt applied to the same string that
               // is stored in ssoKey.
               myNewRow.put("decryptKey" , CryptUtil.decrypt(encryptedString));
               myNewRow.put("sliderGamesEnabled", isSliderGameEnabled);
               myNewRow.put("isSliderAnimated", isSliderAnimated);
               myNewRow.put("APP_VERSION_CODE", appVersionCode);
               myNewRow.put("CANCEL_COUNT", cancelCount);
               myNewRow.put("LAUNCH_COUNT", launchCount);
               myNewRow.put("LAST_VERSION_APP_KEY", lastshownVersionCode);
               myNewRow.put("FAST_LOGIN_REQUEST_SHOWN", fastLogin);
               myNewRow.put("RATE_APP_PENDING", rateAppPending);
               myNewRow.put("RATING_GIVEN", ratingGiven);
               myNewRow.put("EMAIL_KEY", emailNotification);
               myNewRow.put("SMS_KEY", smsNotification);
               myNewRow.put("MARKETING_NOTIFICATION_ENABLED_KEY", marketingNotification);
               myNewRow.put("PUSH_NOTIFICATIONS_ENABLED_KEY", pushNotification);
               myNewRow.put("FAVOURITES", getFavList);
               myNewRow.put("USER_CURRENCY_KEY", userCurrency);
               myNewRow.put("LAST_SHOWN_SLIDER_GAME_PROMPTER_VERSION", lastShownSliderGamesPrompterVersion);
               // Paired package name from getTargetPackage; the running package itself when it has
               // no pair.
               myNewRow.put("TARGET_PACKAGE", getTargetPackage());
               // The resolver routes this insert by the authority in CONTENT_URI. WEB_LANG_PREF
               // and isDataMigrated are not put, so they are stored as NULL.
               BetdroidApplication.instance().getContentResolver().insert(CONTENT_URI, myNewRow);

           }
       }
    }

    /**
     * Maps true to 1 and false to 0, the same encoding as the ternaries above.
     */
    public int returnIntFromBoolean(boolean value) {
        return value ? 1:0;
    }

    /**
     * Shared handle that onCreate, deleteAllRecords, getDb and getReadableDb assign. delete,
     * insert, query and update use it without a null check, so onCreate must have opened it.
     */
    private SQLiteDatabase db ;
    /**
     * Instance field so the inner DatabaseHelper can read it. Column names match the constants
     * above; the INTEGER columns hold 0/1 flags, counts or version codes.
     */
    final String CREATE_DB_TABLE =
    " CREATE TABLE " +  TABLE_NAME+
    " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
    " ssoKey TEXT , " +
    "decryptKey TEXT , " +
    "sliderGamesEnabled INTEGER, " +
    "isSliderAnimated INTEGER, " +
    "isAutoLogin INTEGER, " +
    "WEB_LANG_PREF TEXT , "+
    "USER_CURRENCY_KEY TEXT , "+
    "TARGET_PACKAGE TEXT , "+
    "FAVOURITES TEXT , "+
    "LAST_SHOWN_SLIDER_GAME_PROMPTER_VERSION TEXT, "+

    "RATE_APP_PENDING INTEGER, "+
    "FAST_LOGIN_REQUEST_SHOWN INTEGER, "+
    "RATING_GIVEN INTEGER, "+
    "APP_VERSION_CODE INTEGER, "+

    "CANCEL_COUNT INTEGER, "+
    "LAUNCH_COUNT INTEGER, "+
    "LAST_VERSION_APP_KEY INTEGER, "+

    "EMAIL_KEY INTEGER, "+
    "SMS_KEY INTEGER, "+
    "MARKETING_NOTIFICATION_ENABLED_KEY INTEGER, "+
    "PUSH_NOTIFICATIONS_ENABLED_KEY INTEGER, "+

    "isFingerprintLogin INTEGER, "+
    "isDataMigrated INTEGER "+
    " );";

    final String DELETE_FROM_TABLE = "DELETE FROM "+TABLE_NAME;

    /**
     * Returns the provider most recently constructed or created.
     */
    public static BwinProvider getInstance(){
        return bwinProvider;
    }

    /**
     * Publishes the instance as soon as the system constructs the provider, before onCreate runs.
     */
    public BwinProvider(){
        bwinProvider = this;
    }

    private String getProviderName(Context context) {
        PROVIDER_NAME = getProviderByPackage(context.getPackageName());
        CONTENT_URI = Uri.parse(URL = "content://" + PROVIDER_NAME + "/" + TABLE_NAME);
        UPDATE_CONTENT_URI = Uri.parse(URL + "/" + uriCode);
        return PROVIDER_NAME;
    }

    /**
     * Maps each known package name, release and beta alike, to an authority, and falls back to a
     * default for any other name. It also writes PROVIDER_NAME as a side effect, but the URIs
     * change only when getProviderName calls it. A switch on a null String throws
     * NullPointerException, so callers must pass a non-null name.
     */
    public String getProviderByPackage(String packageName) {
        switch (packageName) {
            case "bwin.de.slots_beta":
            case "bwin.de.slots":
            case "com.bwin.casino.ent":
            case "com.bwin.casino": {
                PROVIDER_NAME = "com.dalmenia.cas_wrapper_bwin_com.CasBwinComProvider";
            }
                break;

            case "bwin.de.sports_beta":
            case "bwin.de.sports":
            case "com.dalmenia.betdroid_beta":
            case "com.dalmenia.betdroid": {
                PROVIDER_NAME = "com.dalmenia.wrapper_bwincom.BwinComProvider";
            }
                break;
            case "com.sportingbet.sportbook_beta":
            case "com.sportingbet.sportbook":
            case "de.sportingbet.sports":
            case "de.sportingbet.sports_beta": {
                PROVIDER_NAME = "com.dalmenia.wrapper_sportingbetcom.SBcomContentProvider";
            }
            break;
            case "de.sportingbet.slots":
            case "com.sportingbet.casinowrp": {
                PROVIDER_NAME = "com.dalmenia.cas_wrapper_sbet_cee.CasSbetCEEProvider";
            }
                break;
            case "de.sportingbet.slots_beta":
            case "com.sportingbet.casinowrp.ent": {
                PROVIDER_NAME = "com.dalmenia.cas_wrapper_sbet_cee.CasSbetCEEProvider";
            }
            break;
            case "de.gamebookers.sports_beta":
            case "com.dalmenia.betdroid_gb_beta":
            case "de.gamebookers.sports":
            case "com.dalmenia.betdroid_gb": {
                PROVIDER_NAME = "com.dalmenia.wrapper_gamebookers.GBcomContentProvider";
            }
            break;
            case "de.partyslots.slots_beta":
            case "com.partycasino.casino": {
                PROVIDER_NAME = "com.dalmenia.cas_wrapper_party.CasPartyProvider";
            }
            break;
            case "de.partyslots.slots":
            case "com.partycasino.casino.ent": {
                PROVIDER_NAME = "com.dalmenia.cas_wrapper_party.CasPartyProvider";
            }
            break;
            case "de.bpremium.sports_beta":
            case "de.bpremium.sports":
            case "com.dalmenia.betdroid_vip":
            case "com.dalmenia.betdroid_vip_beta": {
                PROVIDER_NAME = "com.dalmenia.wrapper_premium.BwinPremiumProvider";
            }
            break;
            case "com.premium.casino":
            case "com.premium.casino.ent": {
                PROVIDER_NAME = "com.dalmenia.cas_wrapper_premium.CasPremiumProvider";
            }
            break;
            case "de.bpremium.slots":
            case "de.bpremium.slots_beta": {
                PROVIDER_NAME = "com.dalmenia.cas_wrapper_premium.CasPremiumProvider";
            }
            break;
            default: {
                PROVIDER_NAME = "com.dalmenia.wrapper_default.dummy";
            }
        }
        return PROVIDER_NAME;
    }

    /**
     * Both matched URI forms delete from the whole table filtered only by selection; a child
     * segment in the URI does not narrow the rows. Observers of the given URI are notified even
     * when count is 0.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        switch (uriMatcher.match(uri)){
        case uriCode:
        count = db.delete(TABLE_NAME, selection,  selectionArgs);
        break;
        default:
        throw new IllegalArgumentException("Unknown URI " + uri );
        }
        getContext().getContentResolver().notifyChange(uri, null);
    return count;
    }

    /**
     * Reports the directory MIME type for both the table path and a child path.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)){
        case uriCode:
            return "vnd.android.cursor.dir/" + TABLE_NAME;
        default:
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowID = db.insert(TABLE_NAME, "", values);
        if (rowID > 0)
        {
            Uri _uri = ContentUris.withAppendedId(CONTENT_URI, rowID);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }
        throw new SQLiteException("Failed to add a record into " + uri);
    }

    public void initialiseResolvers(Context context){
        PROVIDER_NAME =  getProviderName(context);
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(PROVIDER_NAME, TABLE_NAME, uriCode);
        uriMatcher.addURI(PROVIDER_NAME, TABLE_NAME + "/*", uriCode);
    }

    /**
     * Returns false when the database could not be opened. Every exception from opening is caught,
     * only SQLiteCantOpenDatabaseException is logged, and db stays null in that case.
     */
    @Override
    public boolean onCreate() {
        Context context = getContext();
        bwinProvider = this;
        initialiseResolvers(context);
        dbHelper = new DatabaseHelper(context);
        /** Create a write able database which will trigger its
        * creation if it doesn't already exist. */
        try{
            db = dbHelper.getWritableDatabase();
        }catch(Exception e){
            if(e instanceof SQLiteCantOpenDatabaseException)
                com.dalmenia.common_lib.Logger2.debugTag(Logger2.LogTag.View,""+e);
            }
        return (db == null)? false:true;
     }

    /**
     * Both matched URI forms query the whole table with the static projection map. The cursor is
     * registered on the request URI so notifyChange calls from insert, update and delete reach its
     * observers.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(TABLE_NAME);

        switch (uriMatcher.match(uri)) {
        case uriCode:
        qb.setProjectionMap(values);
        break;

        default:
        throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Without a sort order, rows come back in ascending id order.
        if (sortOrder == null || sortOrder==""){
        /** By default sort on the row id */
        sortOrder = id;
        }
        Cursor c = qb.query(db,	projection,	selection,
        selectionArgs, null, null, sortOrder);
        /** register to watch a content URI for changes */
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * Projection map that query hands to SQLiteQueryBuilder.
     */
    private static HashMap<String, String> values;

    /**
     * Same matching rules as delete; the values parameter here shadows the static projection map
     * field.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        switch (uriMatcher.match(uri)){
        case uriCode:
            count = db.update(TABLE_NAME, values, selection, selectionArgs);
            break;
        default: throw new IllegalArgumentException("Unknown URI " + uri );
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Non-static inner class so it can read the outer DATABASE_NAME and CREATE_DB_TABLE. An
     * upgrade drops the table and re-creates it, discarding all stored rows.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context){
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_DB_TABLE);
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " +  TABLE_NAME);
        onCreate(db);
        }
    }

    /**
     * Returns the paired package for each known package; for example both names in the first case
     * group give the same target. Any other package returns its own name.
     */
    public String getTargetPackage() {
        String packageName = getContext().getPackageName();
        switch (getContext().getPackageName()) {
            case "com.bwin.casino.ent":
            case "com.bwin.casino": {
                packageName = "bwin.de.slots";
                return packageName;
            }

            case "com.dalmenia.betdroid_beta":
            case "com.dalmenia.betdroid": {
                packageName = "bwin.de.sports";
                return packageName;
            }
            case "com.sportingbet.sportbook_beta":
            case "com.sportingbet.sportbook":{
                packageName = "de.sportingbet.sports";
                return packageName;
            }
            case "com.sportingbet.casinowrp.ent":
            case "com.sportingbet.casinowrp": {
                packageName = "de.sportingbet.slots";
                return packageName;
            }
            case "com.dalmenia.betdroid_gb_beta":
            case "com.dalmenia.betdroid_gb": {
                packageName= "de.gamebookers.sports";
                return packageName;
            }
            case "com.partycasino.casino":
            case "com.partycasino.casino.ent": {
                packageName="de.partyslots.slots";
                return packageName;
            }
            case "com.dalmenia.betdroid_vip":
            case "com.dalmenia.betdroid_vip_beta": {
                packageName="de.bpremium.sports";
                return packageName;
            }
            case "com.premium.casino":
            case "com.premium.casino.ent": {
                packageName="de.bpremium.slots";
                return packageName;
            }
            default: {
                return packageName;
            }

        }
    }

    /**
     * Creates the helper lazily with the given context, then always re-fetches a writable database
     * and stores it in the shared db field.
     */
    public SQLiteDatabase getDb(Context context) {
        if(dbHelper == null) {
            dbHelper = new DatabaseHelper(context);
        }
        db = dbHelper.getWritableDatabase();
        return db;
    }

    /**
     * Created in onCreate or lazily by getDb and getReadableDb.
     */
    BwinProvider.DatabaseHelper dbHelper;

    /**
     * Like getDb, but stores the readable handle in the shared db field, so later operations use
     * that handle.
     */
    public SQLiteDatabase getReadableDb(Context context) {
        if(dbHelper == null) {
            dbHelper = new DatabaseHelper(context);
        }
        db = dbHelper.getReadableDatabase();
        return db;
    }
}
