package com.dalmenia.betdroid_lib.pos;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.pos.sitecore_data.DepositCTADetailsPageData;

import java.util.ArrayList;
import java.util.List;

/**
 * The SiteCore text sets the app uses (pop-ups, app strings, pre-prompt dialogs). Each is null
 * until loaded.
 */
public class SiteCoreData {

    private PlayStorePopUpContent playStorePopUpContent;
    private UpdatePopUpContent updatePopUpContent;
    private UpdatePopUpContent usCompliancePopUpContent;
    private UpdatePopUpContent touchFaceIdPopUpContent;
    private UpdatePopUpContent androidAppStrings;
    private UpdatePopUpContent osPrimersPopUpContent;
    private PrePromptDialogsContent prePromptDialogsContent;
    private UpdatePopUpContent localizationStrings;
    @NonNull
    private List<DepositCTADetailsPageData> depositCTADetails = new ArrayList<>();

    @Nullable
    public PlayStorePopUpContent getPlayStorePopUpContent() {
        return playStorePopUpContent;
    }

    /**
     * The pop-up text under the given key, or null when there is none.
     */
    @Nullable
    public String getPlayStorePopUpContent(String id) {
        PlayStorePopUpContent content = playStorePopUpContent;
        return content != null ? content.getParameters().get(id) : null;
    }

    public void setPlayStorePopUpContent(@Nullable PlayStorePopUpContent playStorePopUpContent) {
        this.playStorePopUpContent = playStorePopUpContent;
    }

    /**
     * Texts of the app-update pop-up.
     */
    @Nullable
    public UpdatePopUpContent getUpdatePopUpContent() {
        return updatePopUpContent;
    }

    public void setUpdatePopUpContent(@Nullable UpdatePopUpContent updatePopUpContent) {
        this.updatePopUpContent = updatePopUpContent;
    }

    /**
     * Texts of the US compliance pop-ups (location progress, inactivity).
     */
    @Nullable
    public UpdatePopUpContent getUsCompliancePopUpContent() {
        return usCompliancePopUpContent;
    }

    public void setUsCompliancePopUpContent(@Nullable UpdatePopUpContent usCompliancePopUpContent) {
        this.usCompliancePopUpContent = usCompliancePopUpContent;
    }

    /**
     * Texts of the biometric (touch / face id) pop-up.
     */
    @Nullable
    public UpdatePopUpContent getTouchFaceIdPopUpContent() {
        return touchFaceIdPopUpContent;
    }

    public void setTouchFaceIdPopUpContent(@Nullable UpdatePopUpContent touchFaceIdPopUpContent) {
        this.touchFaceIdPopUpContent = touchFaceIdPopUpContent;
    }

    /**
     * The wrapper app's strings.
     */
    @Nullable
    public UpdatePopUpContent getAndroidAppStrings() {
        return androidAppStrings;
    }

    public void setAndroidAppStrings(@Nullable UpdatePopUpContent androidAppStrings) {
        this.androidAppStrings = androidAppStrings;
    }

    /**
     * Texts of the OS primer pop-ups (e.g. the match-alert notification prompt), by key.
     */
    @Nullable
    public UpdatePopUpContent getOsPrimersPopUpContent() {
        return osPrimersPopUpContent;
    }

    public void setOsPrimersPopUpContent(@Nullable UpdatePopUpContent osPrimersPopUpContent) {
        this.osPrimersPopUpContent = osPrimersPopUpContent;
    }

    @Nullable
    public PrePromptDialogsContent getPrePromptDialogsContent() {
        return prePromptDialogsContent;
    }

    public void setPrePromptDialogsContent(@Nullable PrePromptDialogsContent prePromptDialogsContent) {
        this.prePromptDialogsContent = prePromptDialogsContent;
    }

    /**
     * The localized text under the given key (the rate-the-app texts), or null when there is none.
     */
    @Nullable
    public String getLocalizationStringsContent(String key) {
        UpdatePopUpContent content = localizationStrings;
        return content != null ? content.getParameters().get(key) : null;
    }

    public void setLocalizationStrings(@Nullable UpdatePopUpContent localizationStrings) {
        this.localizationStrings = localizationStrings;
    }

    /**
     * The pages of the deposit help, in order; empty when none were loaded.
     */
    @NonNull
    public List<DepositCTADetailsPageData> getDepositCTADetails() {
        return depositCTADetails;
    }

    public void setDepositCTADetails(@NonNull List<DepositCTADetailsPageData> depositCTADetails) {
        this.depositCTADetails = depositCTADetails;
    }
}
