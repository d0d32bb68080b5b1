package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "unifiedAppStyles" part of the rate-the-app style guide: colours (as "#rrggbb" text), font
 * names and font sizes (sp) of the three feedback screens. Texts are "" and sizes 0 until set;
 * callers apply only valid colours and positive sizes.
 */
public class UnifiedAppStyles {

    private volatile String feedbackCloseBtnFont = "";
    private volatile String feedbackFirstScreenPrimaryBtnFont = "";
    private volatile int feedbackFirstScreenPrimaryBtnFontSize;
    private volatile String feedbackFirstScreenPrimaryBtnTextColor = "";
    private volatile String feedbackFirstScreenSecondaryBtnFont = "";
    private volatile int feedbackFirstScreenSecondaryBtnFontSize;
    private volatile String feedbackFirstScreenSecondaryBtnTextColor = "";
    private volatile String feedbackFirstScreenSubTitleColor = "";
    private volatile String feedbackFirstScreenSubTitleFont = "";
    private volatile int feedbackFirstScreenSubTitleSize;
    private volatile String feedbackFirstScreenTitleColor = "";
    private volatile String feedbackFirstScreenTitleFont = "";
    private volatile int feedbackFirstScreenTitleSize;
    private volatile String feedbackProgessBGColor = "";
    private volatile String feedbackSecondScreenCommentHintTextColor = "";
    private volatile String feedbackSecondScreenCommentHintTextFont = "";
    private volatile int feedbackSecondScreenCommentHintTextFontSize;
    private volatile String feedbackSecondScreenCommentTextColor = "";
    private volatile String feedbackSecondScreenCommentTextFont = "";
    private volatile int feedbackSecondScreenCommentTextFontSize;
    private volatile String feedbackSecondScreenDescTextColor = "";
    private volatile String feedbackSecondScreenSubmitBtnTextColor = "";
    private volatile String feedbackSecondScreenSubmitBtnTextFont = "";
    private volatile int feedbackSecondScreenSubmitBtnTextFontSize;
    private volatile String feedbackSecondScreenTitleColor = "";
    private volatile String feedbackSecondScreenTitleFont = "";
    private volatile int feedbackSecondScreenTitleFontSize;
    private volatile boolean feedbackThirdScreenDoneBtnShow;
    private volatile String feedbackThirdScreenSubTitleColor = "";
    private volatile String feedbackThirdScreenSubTitleFont = "";
    private volatile int feedbackThirdScreenSubTitleFontSize;
    private volatile String feedbackThirdScreenTitleColor = "";
    private volatile String feedbackThirdScreenTitleFont = "";
    private volatile int feedbackThirdScreenTitleFontSize;
    private volatile String firstScreenPositiveButtonBackgroundColor = "";

    public String getFeedbackCloseBtnFont() {
        return feedbackCloseBtnFont;
    }

    public void setFeedbackCloseBtnFont(String feedbackCloseBtnFont) {
        this.feedbackCloseBtnFont = feedbackCloseBtnFont;
    }

    public String getFeedbackFirstScreenPrimaryBtnFont() {
        return feedbackFirstScreenPrimaryBtnFont;
    }

    public void setFeedbackFirstScreenPrimaryBtnFont(String feedbackFirstScreenPrimaryBtnFont) {
        this.feedbackFirstScreenPrimaryBtnFont = feedbackFirstScreenPrimaryBtnFont;
    }

    public int getFeedbackFirstScreenPrimaryBtnFontSize() {
        return feedbackFirstScreenPrimaryBtnFontSize;
    }

    public void setFeedbackFirstScreenPrimaryBtnFontSize(int feedbackFirstScreenPrimaryBtnFontSize) {
        this.feedbackFirstScreenPrimaryBtnFontSize = feedbackFirstScreenPrimaryBtnFontSize;
    }

    public String getFeedbackFirstScreenPrimaryBtnTextColor() {
        return feedbackFirstScreenPrimaryBtnTextColor;
    }

    public void setFeedbackFirstScreenPrimaryBtnTextColor(String feedbackFirstScreenPrimaryBtnTextColor) {
        this.feedbackFirstScreenPrimaryBtnTextColor = feedbackFirstScreenPrimaryBtnTextColor;
    }

    public String getFeedbackFirstScreenSecondaryBtnFont() {
        return feedbackFirstScreenSecondaryBtnFont;
    }

    public void setFeedbackFirstScreenSecondaryBtnFont(String feedbackFirstScreenSecondaryBtnFont) {
        this.feedbackFirstScreenSecondaryBtnFont = feedbackFirstScreenSecondaryBtnFont;
    }

    public int getFeedbackFirstScreenSecondaryBtnFontSize() {
        return feedbackFirstScreenSecondaryBtnFontSize;
    }

    public void setFeedbackFirstScreenSecondaryBtnFontSize(int feedbackFirstScreenSecondaryBtnFontSize) {
        this.feedbackFirstScreenSecondaryBtnFontSize = feedbackFirstScreenSecondaryBtnFontSize;
    }

    public String getFeedbackFirstScreenSecondaryBtnTextColor() {
        return feedbackFirstScreenSecondaryBtnTextColor;
    }

    public void setFeedbackFirstScreenSecondaryBtnTextColor(String feedbackFirstScreenSecondaryBtnTextColor) {
        this.feedbackFirstScreenSecondaryBtnTextColor = feedbackFirstScreenSecondaryBtnTextColor;
    }

    public String getFeedbackFirstScreenSubTitleColor() {
        return feedbackFirstScreenSubTitleColor;
    }

    public void setFeedbackFirstScreenSubTitleColor(String feedbackFirstScreenSubTitleColor) {
        this.feedbackFirstScreenSubTitleColor = feedbackFirstScreenSubTitleColor;
    }

    public String getFeedbackFirstScreenSubTitleFont() {
        return feedbackFirstScreenSubTitleFont;
    }

    public void setFeedbackFirstScreenSubTitleFont(String feedbackFirstScreenSubTitleFont) {
        this.feedbackFirstScreenSubTitleFont = feedbackFirstScreenSubTitleFont;
    }

    public int getFeedbackFirstScreenSubTitleSize() {
        return feedbackFirstScreenSubTitleSize;
    }

    public void setFeedbackFirstScreenSubTitleSize(int feedbackFirstScreenSubTitleSize) {
        this.feedbackFirstScreenSubTitleSize = feedbackFirstScreenSubTitleSize;
    }

    public String getFeedbackFirstScreenTitleColor() {
        return feedbackFirstScreenTitleColor;
    }

    public void setFeedbackFirstScreenTitleColor(String feedbackFirstScreenTitleColor) {
        this.feedbackFirstScreenTitleColor = feedbackFirstScreenTitleColor;
    }

    public String getFeedbackFirstScreenTitleFont() {
        return feedbackFirstScreenTitleFont;
    }

    public void setFeedbackFirstScreenTitleFont(String feedbackFirstScreenTitleFont) {
        this.feedbackFirstScreenTitleFont = feedbackFirstScreenTitleFont;
    }

    public int getFeedbackFirstScreenTitleSize() {
        return feedbackFirstScreenTitleSize;
    }

    public void setFeedbackFirstScreenTitleSize(int feedbackFirstScreenTitleSize) {
        this.feedbackFirstScreenTitleSize = feedbackFirstScreenTitleSize;
    }

    public String getFeedbackProgessBGColor() {
        return feedbackProgessBGColor;
    }

    public void setFeedbackProgessBGColor(String feedbackProgessBGColor) {
        this.feedbackProgessBGColor = feedbackProgessBGColor;
    }

    public String getFeedbackSecondScreenCommentHintTextColor() {
        return feedbackSecondScreenCommentHintTextColor;
    }

    public void setFeedbackSecondScreenCommentHintTextColor(String feedbackSecondScreenCommentHintTextColor) {
        this.feedbackSecondScreenCommentHintTextColor = feedbackSecondScreenCommentHintTextColor;
    }

    public void setFeedbackSecondScreenCommentHintTextFont(String feedbackSecondScreenCommentHintTextFont) {
        this.feedbackSecondScreenCommentHintTextFont = feedbackSecondScreenCommentHintTextFont;
    }

    public void setFeedbackSecondScreenCommentHintTextFontSize(int feedbackSecondScreenCommentHintTextFontSize) {
        this.feedbackSecondScreenCommentHintTextFontSize = feedbackSecondScreenCommentHintTextFontSize;
    }

    public String getFeedbackSecondScreenCommentTextColor() {
        return feedbackSecondScreenCommentTextColor;
    }

    public void setFeedbackSecondScreenCommentTextColor(String feedbackSecondScreenCommentTextColor) {
        this.feedbackSecondScreenCommentTextColor = feedbackSecondScreenCommentTextColor;
    }

    public String getFeedbackSecondScreenCommentTextFont() {
        return feedbackSecondScreenCommentTextFont;
    }

    public void setFeedbackSecondScreenCommentTextFont(String feedbackSecondScreenCommentTextFont) {
        this.feedbackSecondScreenCommentTextFont = feedbackSecondScreenCommentTextFont;
    }

    public int getFeedbackSecondScreenCommentTextFontSize() {
        return feedbackSecondScreenCommentTextFontSize;
    }

    public void setFeedbackSecondScreenCommentTextFontSize(int feedbackSecondScreenCommentTextFontSize) {
        this.feedbackSecondScreenCommentTextFontSize = feedbackSecondScreenCommentTextFontSize;
    }

    public String getFeedbackSecondScreenDescTextColor() {
        return feedbackSecondScreenDescTextColor;
    }

    public void setFeedbackSecondScreenDescTextColor(String feedbackSecondScreenDescTextColor) {
        this.feedbackSecondScreenDescTextColor = feedbackSecondScreenDescTextColor;
    }

    public String getFeedbackSecondScreenSubmitBtnTextColor() {
        return feedbackSecondScreenSubmitBtnTextColor;
    }

    public void setFeedbackSecondScreenSubmitBtnTextColor(String feedbackSecondScreenSubmitBtnTextColor) {
        this.feedbackSecondScreenSubmitBtnTextColor = feedbackSecondScreenSubmitBtnTextColor;
    }

    public String getFeedbackSecondScreenSubmitBtnTextFont() {
        return feedbackSecondScreenSubmitBtnTextFont;
    }

    public void setFeedbackSecondScreenSubmitBtnTextFont(String feedbackSecondScreenSubmitBtnTextFont) {
        this.feedbackSecondScreenSubmitBtnTextFont = feedbackSecondScreenSubmitBtnTextFont;
    }

    public int getFeedbackSecondScreenSubmitBtnTextFontSize() {
        return feedbackSecondScreenSubmitBtnTextFontSize;
    }

    public void setFeedbackSecondScreenSubmitBtnTextFontSize(int feedbackSecondScreenSubmitBtnTextFontSize) {
        this.feedbackSecondScreenSubmitBtnTextFontSize = feedbackSecondScreenSubmitBtnTextFontSize;
    }

    public String getFeedbackSecondScreenTitleColor() {
        return feedbackSecondScreenTitleColor;
    }

    public void setFeedbackSecondScreenTitleColor(String feedbackSecondScreenTitleColor) {
        this.feedbackSecondScreenTitleColor = feedbackSecondScreenTitleColor;
    }

    public String getFeedbackSecondScreenTitleFont() {
        return feedbackSecondScreenTitleFont;
    }

    public void setFeedbackSecondScreenTitleFont(String feedbackSecondScreenTitleFont) {
        this.feedbackSecondScreenTitleFont = feedbackSecondScreenTitleFont;
    }

    public void setFeedbackSecondScreenTitleFontSize(int feedbackSecondScreenTitleFontSize) {
        this.feedbackSecondScreenTitleFontSize = feedbackSecondScreenTitleFontSize;
    }

    public boolean isFeedbackThirdScreenDoneBtnShow() {
        return feedbackThirdScreenDoneBtnShow;
    }

    public void setFeedbackThirdScreenDoneBtnShow(boolean feedbackThirdScreenDoneBtnShow) {
        this.feedbackThirdScreenDoneBtnShow = feedbackThirdScreenDoneBtnShow;
    }

    public String getFeedbackThirdScreenSubTitleColor() {
        return feedbackThirdScreenSubTitleColor;
    }

    public void setFeedbackThirdScreenSubTitleColor(String feedbackThirdScreenSubTitleColor) {
        this.feedbackThirdScreenSubTitleColor = feedbackThirdScreenSubTitleColor;
    }

    public String getFeedbackThirdScreenSubTitleFont() {
        return feedbackThirdScreenSubTitleFont;
    }

    public void setFeedbackThirdScreenSubTitleFont(String feedbackThirdScreenSubTitleFont) {
        this.feedbackThirdScreenSubTitleFont = feedbackThirdScreenSubTitleFont;
    }

    public int getFeedbackThirdScreenSubTitleFontSize() {
        return feedbackThirdScreenSubTitleFontSize;
    }

    public void setFeedbackThirdScreenSubTitleFontSize(int feedbackThirdScreenSubTitleFontSize) {
        this.feedbackThirdScreenSubTitleFontSize = feedbackThirdScreenSubTitleFontSize;
    }

    public String getFeedbackThirdScreenTitleColor() {
        return feedbackThirdScreenTitleColor;
    }

    public void setFeedbackThirdScreenTitleColor(String feedbackThirdScreenTitleColor) {
        this.feedbackThirdScreenTitleColor = feedbackThirdScreenTitleColor;
    }

    public String getFeedbackThirdScreenTitleFont() {
        return feedbackThirdScreenTitleFont;
    }

    public void setFeedbackThirdScreenTitleFont(String feedbackThirdScreenTitleFont) {
        this.feedbackThirdScreenTitleFont = feedbackThirdScreenTitleFont;
    }

    public void setFeedbackThirdScreenTitleFontSize(int feedbackThirdScreenTitleFontSize) {
        this.feedbackThirdScreenTitleFontSize = feedbackThirdScreenTitleFontSize;
    }

    public void setFirstScreenPositiveButtonBackgroundColor(String firstScreenPositiveButtonBackgroundColor) {
        this.firstScreenPositiveButtonBackgroundColor = firstScreenPositiveButtonBackgroundColor;
    }
}
