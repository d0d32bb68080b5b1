package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

import com.dalmenia.betdroid_lib.initialize.loadtask.EpcotStyleGuide;
import java.util.ArrayList;

/**
 * The feedback / rate-the-app feature: recipients of the feedback mails and the styles of its
 * dialogs.
 */
public class FeedbackConfig {

    private volatile String feedbackEmail;
    private volatile boolean enableRateAppMenuItem;
    private volatile boolean enable;
    private volatile AlertPopupStyleGuide alertPopupStyleGuide;
    /** Recipient of the feedback of users who liked the app. */
    private volatile String feedbackEmailPositive;
    private volatile EpcotStyleGuide epcotStyleGuide;
    private volatile String brandName;
    private volatile ArrayList<String> feedbackCCEmailsPositive = new ArrayList<>();
    private volatile int feedbackTextMaxLength;
    private volatile ArrayList<String> feedbackCCEmails = new ArrayList<>();
    private volatile String cfg;
    /** How often the user may cancel the rating dialog; -1 when not configured. */
    private volatile int maxCancelCount = -1;

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    public void setFeedbackEmail(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
    }

    public void setEnableRateAppMenuItem(boolean enableRateAppMenuItem) {
        this.enableRateAppMenuItem = enableRateAppMenuItem;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public AlertPopupStyleGuide getAlertPopupStyleGuide() {
        return alertPopupStyleGuide;
    }

    public void setAlertPopupStyleGuide(AlertPopupStyleGuide alertPopupStyleGuide) {
        this.alertPopupStyleGuide = alertPopupStyleGuide;
    }

    public String getFeedbackEmailPositive() {
        return feedbackEmailPositive;
    }

    public void setFeedbackEmailPositive(String feedbackEmailPositive) {
        this.feedbackEmailPositive = feedbackEmailPositive;
    }

    public EpcotStyleGuide getEpcotStyleGuide() {
        return epcotStyleGuide;
    }

    public void setEpcotStyleGuide(EpcotStyleGuide epcotStyleGuide) {
        this.epcotStyleGuide = epcotStyleGuide;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public ArrayList<String> getFeedbackCCEmailsPositive() {
        return feedbackCCEmailsPositive;
    }

    public void setFeedbackCCEmailsPositive(ArrayList<String> feedbackCCEmailsPositive) {
        this.feedbackCCEmailsPositive = feedbackCCEmailsPositive;
    }

    public int getFeedbackTextMaxLength() {
        return feedbackTextMaxLength;
    }

    public void setFeedbackTextMaxLength(int feedbackTextMaxLength) {
        this.feedbackTextMaxLength = feedbackTextMaxLength;
    }

    public ArrayList<String> getFeedbackCCEmails() {
        return feedbackCCEmails;
    }

    public void setFeedbackCCEmails(ArrayList<String> feedbackCCEmails) {
        this.feedbackCCEmails = feedbackCCEmails;
    }

    public void setCfg(String cfg) {
        this.cfg = cfg;
    }

    public void setMaxCancelCount(int maxCancelCount) {
        this.maxCancelCount = maxCancelCount;
    }
}
