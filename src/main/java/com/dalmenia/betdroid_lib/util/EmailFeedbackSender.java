/*
 * Emails the user's feedback text through PosManager on a new background thread and reports the
 * result to an optional listener. send first puts the language prefix into the recipient address
 * and takes the sender from the user's stored email. The worker thread then builds the body from
 * the cleaned feedback plus the key-value info and calls sendEmail.
 */
package com.dalmenia.betdroid_lib.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.pos.PosManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class EmailFeedbackSender {

    /**
     * Read only after sendEmail returns, so the listener set at that moment is notified, and it is
     * called on the worker thread, not the main thread.
     */
    private SendListener sendListener;

    /**
     * Every "XX" in the address becomes the current language prefix; an address without "XX" is
     * returned unchanged.
     */
    private String allocateAddress(String address) {
        return address.replaceAll("XX", BwinLanguage.getLanguagePrefix());
    }

    /**
     * Turns angle and square brackets into parentheses, e.g. "<a>[b]" becomes "(a)(b)"; null
     * yields "" so the body never contains "null".
     */
    @NonNull
    private static String replaceWrongSymbols(@Nullable String originText) {
        if (originText == null) {
            return "";
        }
        return originText.replaceAll("<|\\[", "(").replaceAll(">|]", ")");
    }

    /**
     * Body layout: cleaned feedback, a blank line, the header, a blank line, then one "key: value"
     * line per entry in the map's iteration order. Only the feedback is cleaned; keys and values
     * are appended as given.
     */
    private String supplementFeedback(@NonNull String feedback, @NonNull Map<String, String> systemInfo) {
        String br = System.getProperty("line.separator");
        StringBuilder supplementedFeedback = new StringBuilder();
        supplementedFeedback
                .append(replaceWrongSymbols(feedback)).append(br);
        supplementedFeedback.append(br);
        supplementedFeedback.append("Additional information:").append(br).append(br);
        Iterator<Map.Entry<String, String>> iterator = systemInfo.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            supplementedFeedback.append(key).append(": ").append(value).append(br);
        }
        return supplementedFeedback.toString();
    }

    public void send(final String feedBack,
                     final Map<String, String> additionalInfo,
                     final String to,
                     final ArrayList<String> cc) {
        final String address = allocateAddress(to);

        // An exception or an empty value here makes the sender fall back to the recipient address.
        String userAddress = null;
        try {
            userAddress = BetdroidApplication.instance().getUserData().getEmailAdress();
        } catch (Exception ignore) {
        }
        final String from = TextUtils.isEmpty(userAddress) ? address : userAddress;
        final String label = "App Rating";
        new Thread(new Runnable() {
            @Override
            public void run() {
                EmailData emailData = new EmailData(new String[]{address},
                        from,
                        label ,
                        supplementFeedback(feedBack, additionalInfo));
                // A null cc list sends the email without copies.
                if (cc != null) {
                    emailData.setCc(cc.toArray(new String[cc.size()]));
                }
                boolean emailSent = PosManager.instance().sendEmail(emailData);
                SendListener listener = sendListener;
                if (listener != null) {
                    listener.onSendingFinish(emailSent ? SendStatus.SUCCESS : SendStatus.FAIL);
                }
            }
        }).start();
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public enum SendStatus {
        SUCCESS, FAIL,
    }

    public interface SendListener {
        void onSendingFinish(SendStatus sendStatus);
    }
}
