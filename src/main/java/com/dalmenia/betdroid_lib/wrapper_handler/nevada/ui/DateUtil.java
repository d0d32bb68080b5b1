package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts of the contest screens.
 */
public class DateUtil {

    /**
     * A UTC time of the service ("2020-11-21T02:21:51Z") as the device's local time, e.g.
     * "11/20/2020 06:21 PM"; the text as given when it isn't such a time.
     */
    public static String getFormattedSubmitString(String utcDate) {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(in.parse(utcDate));
        } catch (ParseException | NullPointerException e) {
            return utcDate;
        }
    }
}
