/*
 * Builds two pieces of styled text for a session-expiry message: a countdown that rewrites a "%s"
 * placeholder in place once a second, and a message whose phone number opens the dialer when
 * tapped. replaceStringWithTimer keeps its changing state in one-element arrays shared with a
 * Runnable on the main looper, and a detach listener on the TextView ends that loop.
 * spannableString styles a given phone number inside a given text and returns the result.
 */
package com.dalmenia.betdroid_lib.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;

public class SessionExpiredHelper {


    public void replaceStringWithTimer(TextView textView, SpannableString spannableString, final Context context){
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannableString);
        // Only the first "%s" is replaced. endIndex starts two past it and then moves to the end
        // of whatever was written last, so each tick overwrites exactly the previous time string.
        // The one-element arrays let the anonymous Runnable change these values.
        final int[] startIndex = {spannableString.toString().indexOf("%s")}, endIndex = {startIndex[0] + 2};
        final int appBlueColor = ContextCompat.getColor(context, R.color.rta_close);
        //times are in seconds
        final long[] timer = {AppConfig.instance().getFeaturesConfig().getIdleTimeoutWarnBefore()};
        // Bound to the main looper so every tick runs on the UI thread, where textView may be
        // updated.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable tick = new Runnable() {
            @Override
            public void run() {
                long minutes, seconds;
                // When the count reaches zero the Runnable neither redraws nor reposts, so the
                // last text shown is 00:01. Example: a start value of 125 shows 02:05, then 02:04
                // a second later.
                if (timer[0] > 0) {
                    minutes = timer[0] / 60;
                    seconds = timer[0] % 60;
                    // Minutes are not capped at two digits: 6000 seconds gives "100:00", and
                    // endIndex follows that longer length on the next tick.
                    String formattedTime = String.format("%02d:%02d", minutes, seconds);
                    spannableStringBuilder.replace(startIndex[0], endIndex[0], formattedTime);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(appBlueColor), startIndex[0], startIndex[0] + formattedTime.length(), 0);
                    // The size is 14 in density-independent units, because the second argument is
                    // true.
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), startIndex[0], startIndex[0] + formattedTime.length(), 0);
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIndex[0], startIndex[0] + formattedTime.length(), 0);
                    textView.setText(spannableStringBuilder);
                    endIndex[0] = startIndex[0]+ formattedTime.length();
                    timer[0]--;
                    // Reposts itself every 1000 ms until the count runs out. The callback is
                    // removed once textView is detached from its window; the dialog's next show
                    // starts a new countdown.
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // The first tick runs as soon as the main thread reaches it, so the placeholder is
        // replaced before the first one-second wait.
        handler.post(tick);
        textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(tick);
                // The listener removes itself, so it acts only once for this countdown.
                v.removeOnAttachStateChangeListener(this);
            }
        });
    }

    /**
     * Links the first occurrence of accountLogoutPhoneNumber in s, found by plain substring
     * search, so the number must appear in s exactly as passed. Text before and after it stays
     * unstyled.
     */
    public SpannableString spannableString(String s, final Context context, final String accountLogoutPhoneNumber){
        Resources ss = context.getResources();
        SpannableString spannableString = new SpannableString(s);
        int start = s.indexOf(accountLogoutPhoneNumber);
        int end = start + accountLogoutPhoneNumber.length();
        final int closeTextColor = ContextCompat.getColor(context, R.color.epcot_info_bg_color);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    // The dialer is resolved before the number is set. If no activity handles
                    // ACTION_DIAL, the tap does nothing. ACTION_DIAL only opens the dialer with
                    // the number filled in; it does not place a call.
                    if (dialIntent.resolveActivity(context.getPackageManager()) != null) {
                        dialIntent.setData(Uri.parse("tel:" + accountLogoutPhoneNumber));
                        context.startActivity(dialIntent);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline and draws the number in closeTextColor.
                ds.setUnderlineText(false);
                ds.setColor(closeTextColor);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(closeTextColor), start,  end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
