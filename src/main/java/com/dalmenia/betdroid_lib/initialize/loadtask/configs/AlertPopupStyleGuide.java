package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * Style of the app's alert and biometric popups (remote config "alertPopupStyleGuide"). Colors are
 * color strings such as "#FFFFFF", styles are font style names, sizes are in sp; every value the
 * config does not give is "" or 0.
 */
public class AlertPopupStyleGuide {

    private volatile boolean roundCorne;
    private volatile String btnBGColor;
    private volatile String btnTextColor;
    private volatile String btnTextStyle;
    private volatile String btnBGDisableColor;
    private volatile String cornerRadius;
    private volatile String backgroundColor;
    private volatile String txtColor;
    private volatile String txtStyle;
    private volatile String gotoSettingsbgColor;
    private volatile String gotoSettingstxtColor;
    private volatile String gotoSettingstxtStyle;
    private volatile String bmTitleTextColor;
    private volatile String bmTitleTextStyle;
    private volatile String bmDescTextColor;
    private volatile String bmDescTextStyle;
    private volatile String bmbtnBgColor;
    private volatile String bmbtnTxtColor;
    private volatile String bmbtnTxtStyle;
    private volatile String laterBtnTxtColor;
    private volatile String laterBtnTxtStyle;
    private volatile String bmUseFastLoginTextColor;
    private volatile String bmUseFastLoginTextStyle;
    private volatile String bmBtncornerRadius;
    private volatile String bmBtnStrokewidth;
    private volatile String bmBtn1StrokeColor;
    private volatile String bmBtn2StrokeColor;
    private volatile String bmBtn1bgColor;
    private volatile String bmBtn2bgColor;
    private volatile String bmBtn1TextStyle;
    private volatile String bmBtn2TextStyle;
    private volatile String bmNoThanksTextColor;
    private volatile String closeIconColor;
    private volatile String osPrimerOptInfoTitleColor;
    private volatile String osPrimerOptInfoDescColor;
    private volatile String osPrimerOptInfoCloseIconColor;
    private volatile String osPrimerOptInfoLaterTxtColor;
    private volatile String osPrimerOptInfoLaterBtnColor;
    private volatile String osPrimerOptInfoAllowTxtColor;
    private volatile String osPrimerOptInfoAllowBtnColor;
    private volatile String osPrimerOptInfoTitleStyle;
    private volatile String osPrimerOptInfoDescStyle;
    private volatile String osPrimerOptInfoLaterTxtStyle;
    private volatile String osPrimerOptInfoAllowTxtStyle;
    private volatile int osPrimerOptInfoTitleTextSize;
    private volatile int osPrimerOptInfoDescTextSize;
    private volatile int osPrimerOptInfoLaterTextSize;
    private volatile int osPrimerOptInfoAllowTextSize;

    public boolean isRoundCorne() {
        return roundCorne;
    }

    public void setRoundCorne(boolean roundCorne) {
        this.roundCorne = roundCorne;
    }

    public String getBtnBGColor() {
        return btnBGColor;
    }

    public void setBtnBGColor(String btnBGColor) {
        this.btnBGColor = btnBGColor;
    }

    public String getBtnTextColor() {
        return btnTextColor;
    }

    public void setBtnTextColor(String btnTextColor) {
        this.btnTextColor = btnTextColor;
    }

    public void setBtnTextStyle(String btnTextStyle) {
        this.btnTextStyle = btnTextStyle;
    }

    public void setBtnBGDisableColor(String btnBGDisableColor) {
        this.btnBGDisableColor = btnBGDisableColor;
    }

    public void setCornerRadius(String cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTxtColor() {
        return txtColor;
    }

    public void setTxtColor(String txtColor) {
        this.txtColor = txtColor;
    }

    public void setTxtStyle(String txtStyle) {
        this.txtStyle = txtStyle;
    }

    public String getGotoSettingsbgColor() {
        return gotoSettingsbgColor;
    }

    public void setGotoSettingsbgColor(String gotoSettingsbgColor) {
        this.gotoSettingsbgColor = gotoSettingsbgColor;
    }

    public String getGotoSettingstxtColor() {
        return gotoSettingstxtColor;
    }

    public void setGotoSettingstxtColor(String gotoSettingstxtColor) {
        this.gotoSettingstxtColor = gotoSettingstxtColor;
    }

    public String getGotoSettingstxtStyle() {
        return gotoSettingstxtStyle;
    }

    public void setGotoSettingstxtStyle(String gotoSettingstxtStyle) {
        this.gotoSettingstxtStyle = gotoSettingstxtStyle;
    }

    public void setBmTitleTextColor(String bmTitleTextColor) {
        this.bmTitleTextColor = bmTitleTextColor;
    }

    public void setBmTitleTextStyle(String bmTitleTextStyle) {
        this.bmTitleTextStyle = bmTitleTextStyle;
    }

    public void setBmDescTextColor(String bmDescTextColor) {
        this.bmDescTextColor = bmDescTextColor;
    }

    public void setBmDescTextStyle(String bmDescTextStyle) {
        this.bmDescTextStyle = bmDescTextStyle;
    }

    public void setBmbtnBgColor(String bmbtnBgColor) {
        this.bmbtnBgColor = bmbtnBgColor;
    }

    public void setBmbtnTxtColor(String bmbtnTxtColor) {
        this.bmbtnTxtColor = bmbtnTxtColor;
    }

    public void setBmbtnTxtStyle(String bmbtnTxtStyle) {
        this.bmbtnTxtStyle = bmbtnTxtStyle;
    }

    public void setLaterBtnTxtColor(String laterBtnTxtColor) {
        this.laterBtnTxtColor = laterBtnTxtColor;
    }

    public void setLaterBtnTxtStyle(String laterBtnTxtStyle) {
        this.laterBtnTxtStyle = laterBtnTxtStyle;
    }

    public void setBmUseFastLoginTextColor(String bmUseFastLoginTextColor) {
        this.bmUseFastLoginTextColor = bmUseFastLoginTextColor;
    }

    public void setBmUseFastLoginTextStyle(String bmUseFastLoginTextStyle) {
        this.bmUseFastLoginTextStyle = bmUseFastLoginTextStyle;
    }

    public void setBmBtncornerRadius(String bmBtncornerRadius) {
        this.bmBtncornerRadius = bmBtncornerRadius;
    }

    public void setBmBtnStrokewidth(String bmBtnStrokewidth) {
        this.bmBtnStrokewidth = bmBtnStrokewidth;
    }

    public void setBmBtn1StrokeColor(String bmBtn1StrokeColor) {
        this.bmBtn1StrokeColor = bmBtn1StrokeColor;
    }

    public void setBmBtn2StrokeColor(String bmBtn2StrokeColor) {
        this.bmBtn2StrokeColor = bmBtn2StrokeColor;
    }

    public void setBmBtn1bgColor(String bmBtn1bgColor) {
        this.bmBtn1bgColor = bmBtn1bgColor;
    }

    public void setBmBtn2bgColor(String bmBtn2bgColor) {
        this.bmBtn2bgColor = bmBtn2bgColor;
    }

    public void setBmBtn1TextStyle(String bmBtn1TextStyle) {
        this.bmBtn1TextStyle = bmBtn1TextStyle;
    }

    public void setBmBtn2TextStyle(String bmBtn2TextStyle) {
        this.bmBtn2TextStyle = bmBtn2TextStyle;
    }

    public void setBmNoThanksTextColor(String bmNoThanksTextColor) {
        this.bmNoThanksTextColor = bmNoThanksTextColor;
    }

    public void setCloseIconColor(String closeIconColor) {
        this.closeIconColor = closeIconColor;
    }

    public void setOsPrimerOptInfoTitleColor(String osPrimerOptInfoTitleColor) {
        this.osPrimerOptInfoTitleColor = osPrimerOptInfoTitleColor;
    }

    public void setOsPrimerOptInfoDescColor(String osPrimerOptInfoDescColor) {
        this.osPrimerOptInfoDescColor = osPrimerOptInfoDescColor;
    }

    public void setOsPrimerOptInfoCloseIconColor(String osPrimerOptInfoCloseIconColor) {
        this.osPrimerOptInfoCloseIconColor = osPrimerOptInfoCloseIconColor;
    }

    public void setOsPrimerOptInfoLaterTxtColor(String osPrimerOptInfoLaterTxtColor) {
        this.osPrimerOptInfoLaterTxtColor = osPrimerOptInfoLaterTxtColor;
    }

    public void setOsPrimerOptInfoLaterBtnColor(String osPrimerOptInfoLaterBtnColor) {
        this.osPrimerOptInfoLaterBtnColor = osPrimerOptInfoLaterBtnColor;
    }

    public void setOsPrimerOptInfoAllowTxtColor(String osPrimerOptInfoAllowTxtColor) {
        this.osPrimerOptInfoAllowTxtColor = osPrimerOptInfoAllowTxtColor;
    }

    public void setOsPrimerOptInfoAllowBtnColor(String osPrimerOptInfoAllowBtnColor) {
        this.osPrimerOptInfoAllowBtnColor = osPrimerOptInfoAllowBtnColor;
    }

    public void setOsPrimerOptInfoTitleStyle(String osPrimerOptInfoTitleStyle) {
        this.osPrimerOptInfoTitleStyle = osPrimerOptInfoTitleStyle;
    }

    public void setOsPrimerOptInfoDescStyle(String osPrimerOptInfoDescStyle) {
        this.osPrimerOptInfoDescStyle = osPrimerOptInfoDescStyle;
    }

    public void setOsPrimerOptInfoLaterTxtStyle(String osPrimerOptInfoLaterTxtStyle) {
        this.osPrimerOptInfoLaterTxtStyle = osPrimerOptInfoLaterTxtStyle;
    }

    public void setOsPrimerOptInfoAllowTxtStyle(String osPrimerOptInfoAllowTxtStyle) {
        this.osPrimerOptInfoAllowTxtStyle = osPrimerOptInfoAllowTxtStyle;
    }

    public void setOsPrimerOptInfoTitleTextSize(int osPrimerOptInfoTitleTextSize) {
        this.osPrimerOptInfoTitleTextSize = osPrimerOptInfoTitleTextSize;
    }

    public void setOsPrimerOptInfoDescTextSize(int osPrimerOptInfoDescTextSize) {
        this.osPrimerOptInfoDescTextSize = osPrimerOptInfoDescTextSize;
    }

    public void setOsPrimerOptInfoLaterTextSize(int osPrimerOptInfoLaterTextSize) {
        this.osPrimerOptInfoLaterTextSize = osPrimerOptInfoLaterTextSize;
    }

    public void setOsPrimerOptInfoAllowTextSize(int osPrimerOptInfoAllowTextSize) {
        this.osPrimerOptInfoAllowTextSize = osPrimerOptInfoAllowTextSize;
    }
}
