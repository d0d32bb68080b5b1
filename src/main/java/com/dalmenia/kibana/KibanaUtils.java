/*
 * Helpers that fill fields of outgoing log messages: a UTC timestamp and a low-battery flag.
 */
package com.dalmenia.kibana;

import android.content.Context;
import android.os.BatteryManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class KibanaUtils {

static String KIBANA_LOG_TIME_STAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    public static String getCurrentTimeStamp() {
        try {
            // Creates a new SimpleDateFormat per call and pins it to UTC, so the Z pattern letter
            // prints +0000 after the milliseconds.
            DateFormat dateFormat = new SimpleDateFormat(KIBANA_LOG_TIME_STAMP_FORMAT);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String currentTimeStamp = dateFormat.format(new Date());
            return currentTimeStamp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only if formatting threw; callers then receive null as the date.
        return null;
    }

    public static boolean isDeviceBatteryLow(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (bm == null) {
            return false;
        }
        int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // The capacity property is a percentage, so 20 or below, including zero or a negative
        // value, counts as low; 21 does not.
        if (batLevel <= 20) {
            return true;
        } else {
            return false;
        }
    }


}
