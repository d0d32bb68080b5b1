package com.dalmenia.betdroid_lib.initialize.loadtask;

public class EpcotStyleGuide {

    private volatile boolean isCancelIconShow;
    private volatile String titleTxtStyle;
    private volatile int titleTxtSize;
    private volatile String headerBgColor;
    private volatile String titleTxtColor;
    private volatile String cancelIconColor;
    private volatile String rootLayoutBG;
    private volatile int rootLayoutCornerRadius;
    private volatile String descTxtStyle;
    private volatile int descTxtSize;
    private volatile String descTxtColor;
    private volatile String positiveBtnStyle;
    private volatile int positiveBtnTxtSize;
    private volatile String positiveBtnTxtColor;
    private volatile String positiveBtnBg;
    private volatile String positiveBtnStrokeColor;
    private volatile String negativeBtnStyle;
    private volatile int negativeBtnTxtSize;
    private volatile String negativeBtnTxtColor;
    private volatile String negativeBtnBg;
    private volatile String negativeBtnStrokeColor;
    private volatile int btnCornerRadius;
    private volatile String feedbackEditTextColor;
    private volatile String loginLoadingViewBackgroundColor;

    public boolean isCancelIconShow() {
        return isCancelIconShow;
    }

    public void setCancelIconShow(boolean cancelIconShow) {
        isCancelIconShow = cancelIconShow;
    }

    public String getTitleTxtStyle() {
        return titleTxtStyle;
    }

    public void setTitleTxtStyle(String titleTxtStyle) {
        this.titleTxtStyle = titleTxtStyle;
    }

    public int getTitleTxtSize() {
        return titleTxtSize;
    }

    public void setTitleTxtSize(int titleTxtSize) {
        this.titleTxtSize = titleTxtSize;
    }

    public String getHeaderBgColor() {
        return headerBgColor;
    }

    public void setHeaderBgColor(String headerBgColor) {
        this.headerBgColor = headerBgColor;
    }

    public String getTitleTxtColor() {
        return titleTxtColor;
    }

    public void setTitleTxtColor(String titleTxtColor) {
        this.titleTxtColor = titleTxtColor;
    }

    public String getCancelIconColor() {
        return cancelIconColor;
    }

    public void setCancelIconColor(String cancelIconColor) {
        this.cancelIconColor = cancelIconColor;
    }

    public String getRootLayoutBG() {
        return rootLayoutBG;
    }

    public void setRootLayoutBG(String rootLayoutBG) {
        this.rootLayoutBG = rootLayoutBG;
    }

    public int getRootLayoutCornerRadius() {
        return rootLayoutCornerRadius;
    }

    public void setRootLayoutCornerRadius(int rootLayoutCornerRadius) {
        this.rootLayoutCornerRadius = rootLayoutCornerRadius;
    }

    public String getDescTxtStyle() {
        return descTxtStyle;
    }

    public void setDescTxtStyle(String descTxtStyle) {
        this.descTxtStyle = descTxtStyle;
    }

    public int getDescTxtSize() {
        return descTxtSize;
    }

    public void setDescTxtSize(int descTxtSize) {
        this.descTxtSize = descTxtSize;
    }

    public String getDescTxtColor() {
        return descTxtColor;
    }

    public void setDescTxtColor(String descTxtColor) {
        this.descTxtColor = descTxtColor;
    }

    public String getPositiveBtnStyle() {
        return positiveBtnStyle;
    }

    public void setPositiveBtnStyle(String positiveBtnStyle) {
        this.positiveBtnStyle = positiveBtnStyle;
    }

    public int getPositiveBtnTxtSize() {
        return positiveBtnTxtSize;
    }

    public void setPositiveBtnTxtSize(int positiveBtnTxtSize) {
        this.positiveBtnTxtSize = positiveBtnTxtSize;
    }

    public String getPositiveBtnTxtColor() {
        return positiveBtnTxtColor;
    }

    public void setPositiveBtnTxtColor(String positiveBtnTxtColor) {
        this.positiveBtnTxtColor = positiveBtnTxtColor;
    }

    public String getPositiveBtnBg() {
        return positiveBtnBg;
    }

    public void setPositiveBtnBg(String positiveBtnBg) {
        this.positiveBtnBg = positiveBtnBg;
    }

    public String getPositiveBtnStrokeColor() {
        return positiveBtnStrokeColor;
    }

    public void setPositiveBtnStrokeColor(String positiveBtnStrokeColor) {
        this.positiveBtnStrokeColor = positiveBtnStrokeColor;
    }

    public String getNegativeBtnStyle() {
        return negativeBtnStyle;
    }

    public void setNegativeBtnStyle(String negativeBtnStyle) {
        this.negativeBtnStyle = negativeBtnStyle;
    }

    public int getNegativeBtnTxtSize() {
        return negativeBtnTxtSize;
    }

    public void setNegativeBtnTxtSize(int negativeBtnTxtSize) {
        this.negativeBtnTxtSize = negativeBtnTxtSize;
    }

    public String getNegativeBtnTxtColor() {
        return negativeBtnTxtColor;
    }

    public void setNegativeBtnTxtColor(String negativeBtnTxtColor) {
        this.negativeBtnTxtColor = negativeBtnTxtColor;
    }

    public String getNegativeBtnBg() {
        return negativeBtnBg;
    }

    public void setNegativeBtnBg(String negativeBtnBg) {
        this.negativeBtnBg = negativeBtnBg;
    }

    public String getNegativeBtnStrokeColor() {
        return negativeBtnStrokeColor;
    }

    public void setNegativeBtnStrokeColor(String negativeBtnStrokeColor) {
        this.negativeBtnStrokeColor = negativeBtnStrokeColor;
    }

    public int getBtnCornerRadius() {
        return btnCornerRadius;
    }

    public void setBtnCornerRadius(int btnCornerRadius) {
        this.btnCornerRadius = btnCornerRadius;
    }

    public String getFeedbackEditTextColor() {
        return feedbackEditTextColor;
    }

    public void setFeedbackEditTextColor(String feedbackEditTextColor) {
        this.feedbackEditTextColor = feedbackEditTextColor;
    }

    public String getLoginLoadingViewBackgroundColor() {
        return loginLoadingViewBackgroundColor;
    }

    public void setLoginLoadingViewBackgroundColor(String loginLoadingViewBackgroundColor) {
        this.loginLoadingViewBackgroundColor = loginLoadingViewBackgroundColor;
    }
}
