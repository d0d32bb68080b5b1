/*
 * Builds SpannableStrings for freebet text and colours the expiry-date part with
 * freebet_banner_countdown when getExpirationTime is below one day in milliseconds.
 */
package com.dalmenia.betdroid_lib.freebet;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.dalmenia.betdroid_lib.R;

class FreebetUiHelper {

    /**
     * 24*60*60*1000 = 86,400,000, well inside int range.
     */
    private static final int MILLISECONDS_IN_ONE_DAY = 24 * 60 * 60 * 1000;

    public FreebetUiHelper() {}

    public static SpannableString formatFreebetExpirationDateText(Context context, FreeBet freeBet) {
        String text = freeBet.getExpirationDateString(context);
        SpannableString spannableString = new SpannableString(text);

        // Highlight countdown text with the countdown color, if ExpirationTime < 1 day.
        if (freeBet.getExpirationTime() < MILLISECONDS_IN_ONE_DAY) {
            // The span covers the whole text; e.g. an expiration time of 3,600,000 is coloured,
            // while 90,000,000 stays plain.
            int countdownColor = context.getResources().getColor(R.color.freebet_banner_countdown);
            spannableString.setSpan(new ForegroundColorSpan(countdownColor), 0, text.length(), 0);
        }
        return spannableString;
    }

    public static SpannableString formatFreebetMainText(Context context, FreeBet freeBet) {
        if (!freeBet.isOpen()) {
            // Don't include expiration date for unopen freebet.
            return new SpannableString(freeBet.getDetailsString(context));
        }

        String freebetDetails = freeBet.getDetailsString(context);
        String mainText = freebetDetails + " - " + freeBet.getExpirationDateString(context);
        SpannableString spannableString = new SpannableString(mainText);

        // The span starts after the details and " - ", so only the date is coloured; e.g. details
        // of 5 characters start the span at index 8.
        if (freeBet.getExpirationTime() < MILLISECONDS_IN_ONE_DAY) {
            int countdownColor = context.getResources().getColor(R.color.freebet_banner_countdown);
            spannableString.setSpan(new ForegroundColorSpan(countdownColor),
                    freebetDetails.length() + " - ".length(), mainText.length(), 0);
        }

        return spannableString;
    }
}
