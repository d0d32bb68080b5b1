package com.dalmenia.cas_wrapper_bwin_de;

import de.valvidex.sdk.SdkSettings;

import org.junit.Test;

/**
 * The start command's host for an app that integrates the video identification with the document and
 * selfie photos before the call (start.sh --video-photos): the SDK's photo steps are on (SdkSettings,
 * which the integrating app sets; this app's own integration leaves them off).
 */
public class VideoPhotosHost extends ProgramHost {
    @Test
    @Override
    public void run() throws Exception {
        SdkSettings.videoIdentPlus = SdkSettings.videoIdentPlusMode = SdkSettings.idCardStepEnabled = SdkSettings.frontSideRequired
                = SdkSettings.faceCaptureEnabled = true;
        super.run();
    }
}
