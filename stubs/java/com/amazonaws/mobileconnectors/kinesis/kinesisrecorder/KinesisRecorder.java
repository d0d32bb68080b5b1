// Stand-in for the AWS Kinesis Recorder (aws-android-sdk-kinesis), which no package registry serves: only the members this app calls.
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import android.util.Base64;
import android.util.Log;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Keeps Kinesis records in a file under the given directory, one line per record: the stream
 * name, a tab and the Base64 of the data. No Kinesis endpoint is configured on this machine, so
 * {@link #submitAllRecords()} sends nothing and the records stay stored. Storage is capped at
 * {@link #MAX_STORAGE_BYTES}; a record that does not fit is dropped.
 */
public class KinesisRecorder {

    private static final String TAG = "KinesisRecorder";

    /** Most bytes the records file may hold. */
    public static final long MAX_STORAGE_BYTES = 5L * 1024 * 1024;

    private final File recordsFile;
    private final Regions region;

    /**
     * @param directory folder to keep the records in (a "kinesis_recorder" folder is made there)
     * @param region    region of the stream
     * @param provider  credentials for sending; unused while no endpoint is configured
     */
    public KinesisRecorder(File directory, Regions region, AWSCredentialsProvider provider) {
        if (directory == null) {
            throw new IllegalArgumentException("directory must not be null");
        }
        this.recordsFile = new File(new File(directory, "kinesis_recorder"), "records");
        this.region = region;
    }

    /**
     * Appends one record for the stream.
     */
    public synchronized void saveRecord(byte[] data, String streamName) {
        if (data == null || streamName == null) {
            throw new IllegalArgumentException("data and streamName must not be null");
        }
        String line = streamName + "\t" + Base64.encodeToString(data, Base64.NO_WRAP) + "\n";
        byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
        if (recordsFile.length() + bytes.length > MAX_STORAGE_BYTES) {
            Log.w(TAG, "Record storage full, record for " + streamName + " dropped");
            return;
        }
        File dir = recordsFile.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "Cannot create " + dir);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(recordsFile, true)) {
            out.write(bytes);
        } catch (IOException e) {
            Log.w(TAG, "Cannot save record", e);
        }
    }

    /**
     * Would send the stored records to Kinesis in {@link #region}. No endpoint is configured, so
     * they stay stored; the count is logged.
     */
    public synchronized void submitAllRecords() {
        Log.d(TAG, "No Kinesis endpoint configured (" + region + "): " + countRecords() + " record(s) kept");
    }

    private int countRecords() {
        if (!recordsFile.isFile()) {
            return 0;
        }
        int count = 0;
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(new FileInputStream(recordsFile), StandardCharsets.UTF_8))) {
            while (in.readLine() != null) {
                count++;
            }
        } catch (IOException e) {
            Log.w(TAG, "Cannot read records", e);
        }
        return count;
    }
}
