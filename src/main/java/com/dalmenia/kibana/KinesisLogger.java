/*
 * Sends JSON log records to an Amazon Kinesis stream and, when enabled, to Firebase Crashlytics as
 * custom log lines. A single lazily created instance holds the context, the credentials provider
 * and the recorder. init must run first, and it builds the recorder on a background task, so
 * events logged before that task finishes are dropped by the null check on kinesisRecorder. Each
 * log call takes the KibanaMessage set through setKibanaMessage, stamps it in place, serializes it
 * with Gson, and hands the text to a background task that saves and submits it.
 */
package com.dalmenia.kibana;

import android.content.Context;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;
import com.amazonaws.regions.Regions;
import com.dalmenia.common_lib.AsyncTaskCoroutine;
import com.dalmenia.common_lib.Logger2;
import com.dalmenia.kibana.model.KibanaDevice;
import com.dalmenia.kibana.model.KibanaEventDetails;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.File;

public class KinesisLogger {


    /**
     * Set only by init. initRecorder reads it for the cache directory and the credentials
     * provider, so it must be set before initRecorder runs.
     */
    private Context context;
    private File directory;
    private AWSCredentialsProvider provider;
    private KinesisRecorder kinesisRecorder;
    /**
     * Static, so the stream name is shared process-wide and read by sendRecordsToKinesis through
     * getStreamId.
     */
    private static String STREAM_ID;

    private boolean enableKibana = true;
    private boolean enableFromCCB = true;
    private boolean enableToCCB = true;
    private boolean enableFirebaseCrashAnalyticsCustomLogs = false;
    /**
     * When on, each record gets a session id built from the device UUID and a stored counter.
     */
    private boolean enableSessionTracking = false;
    private KibanaMessage kibanaMessage;

    private static KinesisLogger instance;



    private KinesisLogger() {

    }

    public static KinesisRecorder getKinesisRecorder(KinesisLogger kinesisLogger) {
        return kinesisLogger.kinesisRecorder;
    }
    public static String getStreamId() {
        return STREAM_ID;
    }

    public static KinesisLogger getInstance() {
        if (instance == null) {
            instance = new KinesisLogger();
        }
        return instance;
    }

    private void initializeAwsMobileClient(final Context context, final String pool_id_prod, final String STREAM_ID, final boolean enableKibana, String regionName) {

        new AsyncTaskCoroutine<Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                    try {
                        initRecorder(pool_id_prod, STREAM_ID, enableKibana, regionName);
                    } catch (AmazonClientException e) {
                        e.printStackTrace();
                        Logger2.error("######", "kinesis.submitAll failed" + e.getMessage());
                    }


                return null;

            }
        }.execute((Void) null);
    }

    private void sendFirebaseCrashalyticsCustomLogs(String customEvent) {

        if (enableFirebaseCrashAnalyticsCustomLogs) {
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.log(customEvent);
        }
    }

    public KibanaMessage getKibanaMessage() {
        return kibanaMessage;
    }

    public void init(Context mContext, String strIdentityPoolID, String STREAM_ID, boolean enableKibana, boolean enableFromCCB, boolean enableToCCB, String regionKibana) {
        this.context = mContext;
        this.enableFromCCB = enableFromCCB;
        this.enableToCCB = enableToCCB;

        // Skips setup once a recorder exists. Later calls then only refresh the context and CCB
        // flags; the stream ID and Kibana flag are not updated here.
        if (kinesisRecorder == null) {
            initializeAwsMobileClient(mContext, strIdentityPoolID, STREAM_ID, enableKibana, regionKibana);
        }
    }

    /**
     * Builds the cache directory and credentials provider once and reuses them on later calls,
     * then creates a fresh recorder for the region. Any exception is printed and leaves the
     * previous recorder, or null, in place.
     */
    public void initRecorder(String strIdentityPoolID, String STREAM_ID, boolean enableKibana, String regionKibana) {
        try {
            this.STREAM_ID = STREAM_ID;
            this.enableKibana = enableKibana;

            if (directory == null || provider == null) {
                directory = context.getCacheDir();
                provider = new CognitoCachingCredentialsProvider(
                        context, strIdentityPoolID, Regions.fromName(regionKibana));

            }
            kinesisRecorder = new KinesisRecorder(directory, Regions.fromName(regionKibana), provider);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void logDeviceFingerPrint() {
        try {
            if (enableKibana && kinesisRecorder != null) {
                // The stored message is mutated, not copied, so each call overwrites the date,
                // battery flag and session id seen by the next one.
                KibanaMessage finalKibanaMsg = null;
                finalKibanaMsg = getKibanaMessage();
                if (finalKibanaMsg != null) {
                    KibanaDevice device = finalKibanaMsg.getDeviceFingerPrint().getDevice();
                    device.setLowBattery(KibanaUtils.isDeviceBatteryLow(context));
                    finalKibanaMsg.setDate(KibanaUtils.getCurrentTimeStamp());
                    if (enableSessionTracking) {
                        // If no counter is stored, the default 1 is used, so a device UUID of abc
                        // gives the session id abc-1.
                        finalKibanaMsg.setAppSessionId(device.getUuid() + "-" + PrefUtil.getDefaultSharedPreferences(context).getInt("KIBANA_EVENT_TRACK_UNIQUEID", 1));
                    }
                    Logger2.debug("Kibanas logs", new Gson().toJson(finalKibanaMsg));

                    sendFirebaseCrashalyticsCustomLogs(new Gson().toJson(finalKibanaMsg));
                    sendRecordsToKinesis(new Gson().toJson(finalKibanaMsg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void logKibanaEvent(KibanaEventDetails event) {
        try {
            // Null events are ignored, as are all events while Kibana logging is off or the
            // recorder is not yet built.
            if (enableKibana && kinesisRecorder != null && event != null) {
                KibanaMessage finalKibanaMsg = null;
                finalKibanaMsg = getKibanaMessage();
                if (finalKibanaMsg != null) {
                    KibanaDevice device = finalKibanaMsg.getDeviceFingerPrint().getDevice();
                    device.setLowBattery(KibanaUtils.isDeviceBatteryLow(context));

                    finalKibanaMsg.setDate(KibanaUtils.getCurrentTimeStamp());
                    if (enableSessionTracking) {
                        finalKibanaMsg.setAppSessionId(device.getUuid() + "-" + PrefUtil.getDefaultSharedPreferences(context).getInt("KIBANA_EVENT_TRACK_UNIQUEID", 1));
                    }
                    finalKibanaMsg.setKibanaEventDetails(event);
                    Logger2.debug("Kibanaslogs", new Gson().toJson(finalKibanaMsg));
                    sendFirebaseCrashalyticsCustomLogs(new Gson().toJson(finalKibanaMsg));
                    sendRecordsToKinesis(new Gson().toJson(finalKibanaMsg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs in a background task: saves the record for the static stream name, then submits every
     * saved record. Exceptions are printed and swallowed, and a null recorder shows up here only
     * as a caught exception.
     */
    public void sendRecordsToKinesis(final String jsonRecord) {
        new AsyncTaskCoroutine<Void, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                try {
                    Logger2.debug("##Kinesis Log is##", jsonRecord);
                    getKinesisRecorder(KinesisLogger.this).saveRecord(jsonRecord.getBytes(), getStreamId());
                    getKinesisRecorder(KinesisLogger.this).submitAllRecords();
                } catch (Exception e) {
                    e.printStackTrace();

                }

                return null;

            }
        }.execute((Void) null);
    }

    public void setKibanaMessage(KibanaMessage kibanaMessage) {
        this.kibanaMessage = kibanaMessage;
    }

    public void updateDynaconCCBEventFlag(boolean enableFromCCB, boolean enableToCCB) {
        this.enableFromCCB = enableFromCCB;
        this.enableToCCB = enableToCCB;
    }

    /**
     * Takes effect on the next log call, since both log methods check enableKibana each time.
     */
    public void updateDynaconKibanaLoggerFlag(boolean enableKibana) {
        this.enableKibana = enableKibana;
    }

    public void updateFirebaseCustomCrashAnalytics(boolean enableFirebaseCrashAnalyticsCustomLogs) {
        this.enableFirebaseCrashAnalyticsCustomLogs = enableFirebaseCrashAnalyticsCustomLogs;
    }

    /**
     * Controls whether log calls set the session id. Once it is turned off, the shared message
     * keeps whatever id it was last given.
     */
    public void updateSessionTrackingEnabled(boolean enableSessionTracking) {
        this.enableSessionTracking = enableSessionTracking;
    }
}
