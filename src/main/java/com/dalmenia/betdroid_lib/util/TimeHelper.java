package com.dalmenia.betdroid_lib.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date and time helpers. Text dates are written and parsed with English names, so a date written
 * by getCurrentDateAndTimeInFormat parses back with the same pattern on any device locale.
 */
public final class TimeHelper {

    /**
     * .NET JSON dates: "/Date(1295638000000)/", optionally with an offset such as "+0100" that
     * does not change the (already UTC) milliseconds.
     */
    private static final Pattern DOT_NET_DATE = Pattern.compile("/?Date\\((-?\\d+)([+-]\\d{4})?\\)/?");

    private TimeHelper() {
    }

    /**
     * The UTC milliseconds of a .NET JSON date. Null or malformed text gives 0.
     */
    public static long decodeDotNetDateToUtcMiliseconds(@Nullable String dotNetDate) {
        if (dotNetDate == null) {
            return 0L;
        }
        Matcher matcher = DOT_NET_DATE.matcher(dotNetDate.trim());
        if (!matcher.matches()) {
            Logger.e(Logger.Type.Exception, "TimeHelper: not a .NET date: " + dotNetDate);
            return 0L;
        }
        try {
            return Long.parseLong(matcher.group(1));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * True when at least the given number of days has passed since the date, written in the given
     * pattern. A missing or unreadable date counts as long past, so it also gives true.
     */
    public static boolean isDifferenceInDays(@NonNull String pattern, @Nullable String date, int days) {
        if (TextUtils.isEmpty(date)) {
            return true;
        }
        try {
            return getDifferenceInDays(pattern, date) >= days;
        } catch (ParseException e) {
            return true;
        }
    }

    /**
     * Whole days from the date, written in the given pattern, until now. Negative for a future
     * date.
     */
    public static long getDifferenceInDays(@NonNull String pattern, @NonNull String date) throws ParseException {
        Date parsed = newFormat(pattern).parse(date);
        if (parsed == null) {
            throw new ParseException(date, 0);
        }
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - parsed.getTime());
    }

    /**
     * True when the date falls on the next calendar day in the device time zone.
     */
    public static boolean isTomorrow(@NonNull Date date) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Calendar other = Calendar.getInstance();
        other.setTime(date);
        return tomorrow.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && tomorrow.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Seconds from now until the date; negative once it has passed.
     */
    public static long getSecondsToStart(@NonNull Date startDate) {
        return (startDate.getTime() - System.currentTimeMillis()) / 1000L;
    }

    @NonNull
    public static String getCurrentDateAndTimeInFormat(@NonNull String pattern) {
        return newFormat(pattern).format(new Date());
    }

    /**
     * ISO-8601 date-time with a numeric zone, e.g. "2024-01-31T18:00:00+0000", in GMT. A new
     * instance per call, as DateFormat is not thread-safe.
     */
    @NonNull
    public static DateFormat getGmtDateFormatter() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    private static SimpleDateFormat newFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }
}
