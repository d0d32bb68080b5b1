/*
 * Carries the styling values for an upgrade dialog: two flags, colours, text styles, sizes and
 * image URLs, each in its own volatile field with a plain getter and setter. Nothing here checks
 * or converts a value: colours, styles and the corner radius are kept as strings exactly as set,
 * and sizes as raw ints. Each field is read and written on its own. A reader on another thread
 * therefore sees each new value, but may see some fields already updated and others not yet. Unset
 * strings read as null, ints as 0 and flags as false.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

public class UpgradeDialogStyleGuideConfig {

    /**
     * Both flags start false, so a config that never sets them reads as both off.
     */
    private volatile boolean verticalBtnReq;
    private volatile boolean upgradeBackgroundImgReq;
    /**
     * Stored independently of upgradeBackgroundImgReq; no code here ties this URL to that flag
     * being true.
     */
    private volatile String upgradeBackgroundImgUrl;
    private volatile String upgradeBackgroundColor;
    private volatile String upgradeBrandLogoUrl;
    private volatile String upgradeTitleStyle;
    /**
     * Size ints carry no unit or range check here: zero is returned when a size was never set, and
     * negative values are kept as given.
     */
    private volatile int upgradeTitleSize;
    private volatile String upgradeTitleColor;
    private volatile String upgradeContestDescTxtStyle;
    private volatile int upgradeContestDescTxtSize;
    private volatile String upgradeContestDescTxtColor;
    private volatile String upgradePlayStoreImgUrl;
    private volatile String upgradeCloseImgUrl;
    /**
     * Held as a string, not a number, so any parsing into a dimension happens wherever the value
     * is read.
     */
    private volatile String upgradeButtonsCornerRadius;
    /**
     * The update-now and update-later groups each have a style, a size and a colour; only
     * update-now also has a background colour field.
     */
    private volatile String upgradeUpdatenowTxtStyle;
    private volatile int upgradeUpdatenowTxtSize;
    private volatile String upgradeUpdatenowTxtColor;
    private volatile String upgradeUpdateNowBgColor;
    private volatile String upgradeUpdateLaterTxtStyle;
    private volatile String upgradeHorizonLineBgColor;
    private volatile int upgradeUpdateLaterTxtSize;
    private volatile String upgradeUpdateLaterTxtColor;

    /**
     * Getters return the current field value with no fallback, so callers must handle null strings
     * and zero sizes themselves.
     */
    public String getUpgradeBackgroundColor() {
        return upgradeBackgroundColor;
    }

    public String getUpgradeBackgroundImgUrl() {
        return upgradeBackgroundImgUrl;
    }

    public String getUpgradeBrandLogoUrl() {
        return upgradeBrandLogoUrl;
    }

    public String getUpgradeButtonsCornerRadius() {
        return upgradeButtonsCornerRadius;
    }

    public String getUpgradeCloseImgUrl() {
        return upgradeCloseImgUrl;
    }

    public String getUpgradeContestDescTxtColor() {
        return upgradeContestDescTxtColor;
    }

    public int getUpgradeContestDescTxtSize() {
        return upgradeContestDescTxtSize;
    }

    public String getUpgradeContestDescTxtStyle() {
        return upgradeContestDescTxtStyle;
    }

    public String getUpgradeHorizonLineBgColor() {
        return upgradeHorizonLineBgColor;
    }

    public String getUpgradePlayStoreImgUrl() {
        return upgradePlayStoreImgUrl;
    }

    public String getUpgradeTitleColor() {
        return upgradeTitleColor;
    }

    public int getUpgradeTitleSize() {
        return upgradeTitleSize;
    }

    public String getUpgradeTitleStyle() {
        return upgradeTitleStyle;
    }

    public String getUpgradeUpdateLaterTxtColor() {
        return upgradeUpdateLaterTxtColor;
    }

    public int getUpgradeUpdateLaterTxtSize() {
        return upgradeUpdateLaterTxtSize;
    }

    public String getUpgradeUpdateLaterTxtStyle() {
        return upgradeUpdateLaterTxtStyle;
    }

    public String getUpgradeUpdateNowBgColor() {
        return upgradeUpdateNowBgColor;
    }

    public String getUpgradeUpdatenowTxtColor() {
        return upgradeUpdatenowTxtColor;
    }

    public int getUpgradeUpdatenowTxtSize() {
        return upgradeUpdatenowTxtSize;
    }

    public String getUpgradeUpdatenowTxtStyle() {
        return upgradeUpdatenowTxtStyle;
    }

    /**
     * Returns only what the last setter call stored, or false if the setter was never called.
     */
    public boolean isUpgradeBackgroundImgReq() {
        return upgradeBackgroundImgReq;
    }

    public boolean isVerticalBtnReq() {
        return verticalBtnReq;
    }

    /**
     * Setters assign the argument as is, with no null check, so passing null puts a string back to
     * its unset state.
     */
    public void setUpgradeBackgroundColor(final String upgradeBackgroundColor) {
        this.upgradeBackgroundColor = upgradeBackgroundColor;
    }

    public void setUpgradeBackgroundImgReq(final boolean upgradeBackgroundImgReq) {
        this.upgradeBackgroundImgReq = upgradeBackgroundImgReq;
    }

    public void setUpgradeBackgroundImgUrl(final String upgradeBackgroundImgUrl) {
        this.upgradeBackgroundImgUrl = upgradeBackgroundImgUrl;
    }

    public void setUpgradeBrandLogoUrl(final String upgradeBrandLogoUrl) {
        this.upgradeBrandLogoUrl = upgradeBrandLogoUrl;
    }

    public void setUpgradeButtonsCornerRadius(final String upgradeButtonsCornerRadius) {
        this.upgradeButtonsCornerRadius = upgradeButtonsCornerRadius;
    }

    public void setUpgradeCloseImgUrl(final String upgradeCloseImgUrl) {
        this.upgradeCloseImgUrl = upgradeCloseImgUrl;
    }

    public void setUpgradeContestDescTxtColor(final String upgradeContestDescTxtColor) {
        this.upgradeContestDescTxtColor = upgradeContestDescTxtColor;
    }

    public void setUpgradeContestDescTxtSize(final int upgradeContestDescTxtSize) {
        this.upgradeContestDescTxtSize = upgradeContestDescTxtSize;
    }

    public void setUpgradeContestDescTxtStyle(final String upgradeContestDescTxtStyle) {
        this.upgradeContestDescTxtStyle = upgradeContestDescTxtStyle;
    }

    public void setUpgradeHorizonLineBgColor(final String upgradeHorizonLineBgColor) {
        this.upgradeHorizonLineBgColor = upgradeHorizonLineBgColor;
    }

    public void setUpgradePlayStoreImgUrl(final String upgradePlayStoreImgUrl) {
        this.upgradePlayStoreImgUrl = upgradePlayStoreImgUrl;
    }

    public void setUpgradeTitleColor(final String upgradeTitleColor) {
        this.upgradeTitleColor = upgradeTitleColor;
    }

    public void setUpgradeTitleSize(final int upgradeTitleSize) {
        this.upgradeTitleSize = upgradeTitleSize;
    }

    public void setUpgradeTitleStyle(final String upgradeTitleStyle) {
        this.upgradeTitleStyle = upgradeTitleStyle;
    }

    public void setUpgradeUpdateLaterTxtColor(final String upgradeUpdateLaterTxtColor) {
        this.upgradeUpdateLaterTxtColor = upgradeUpdateLaterTxtColor;
    }

    public void setUpgradeUpdateLaterTxtSize(final int upgradeUpdateLaterTxtSize) {
        this.upgradeUpdateLaterTxtSize = upgradeUpdateLaterTxtSize;
    }

    public void setUpgradeUpdateLaterTxtStyle(final String upgradeUpdateLaterTxtStyle) {
        this.upgradeUpdateLaterTxtStyle = upgradeUpdateLaterTxtStyle;
    }

    public void setUpgradeUpdateNowBgColor(final String upgradeUpdateNowBgColor) {
        this.upgradeUpdateNowBgColor = upgradeUpdateNowBgColor;
    }

    public void setUpgradeUpdatenowTxtColor(final String upgradeUpdatenowTxtColor) {
        this.upgradeUpdatenowTxtColor = upgradeUpdatenowTxtColor;
    }

    public void setUpgradeUpdatenowTxtSize(final int upgradeUpdatenowTxtSize) {
        this.upgradeUpdatenowTxtSize = upgradeUpdatenowTxtSize;
    }

    public void setUpgradeUpdatenowTxtStyle(final String upgradeUpdatenowTxtStyle) {
        this.upgradeUpdatenowTxtStyle = upgradeUpdatenowTxtStyle;
    }

    public void setVerticalBtnReq(final boolean verticalBtnReq) {
        this.verticalBtnReq = verticalBtnReq;
    }
}
