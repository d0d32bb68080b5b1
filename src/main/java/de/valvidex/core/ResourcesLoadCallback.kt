/*
 * Receives the resources response for an identification session and writes it into shared
 * singletons and static stores before the orchestrator moves on. On success it first checks
 * whether messages came back; if not, it calls IDnowOrchestrator.selectLanguage with languageMode
 * 1, then 2, and at mode 2 it delivers an E130 error result. With messages present it resets
 * RemoteConfig to defaults and overrides them from the customization string map. It then fills the
 * cancel reasons, texts, FaceTec and NFC settings, fonts and recording config. Only after every
 * store is written does it either call fetchQesData or start one font download per font, while
 * network errors map to E131 and other failures to E130.
 */
package de.valvidex.core

import de.valvidex.core.data.AnimationStore
import de.valvidex.core.data.SessionData
import de.valvidex.core.data.rest.IDnowResources
import de.valvidex.core.facetec.FaceTecCredentials
import de.valvidex.core.network.ApiServiceFactory
import de.valvidex.core.network.CallExecutor
import de.valvidex.core.network.NetworkCallback
import de.valvidex.core.nfc.NfcConstants
import de.valvidex.core.store.FontStore
import de.valvidex.core.ui.IDnowStyle
import de.valvidex.core.util.CancelReasons
import de.valvidex.core.util.CollectionUtils
import de.valvidex.core.util.Logger2
import de.valvidex.core.util.RemoteConfig
import de.valvidex.core.util.StringResources

/**
 * Holds the orchestrator that all outcomes are reported to, and the identifier that is passed
 * unchanged into any selectLanguage retry, so a retry asks for resources for the same identifier.
 */
class ResourcesLoadCallback(
    @JvmField val orchestrator: IDnowOrchestrator,
    @JvmField val identifier: String
) : NetworkCallback {
    /**
     * The cast throws ClassCastException for any type other than IDnowResources, before any store
     * is touched. A resources object that CollectionUtils judges null or empty goes straight to
     * reportError with E130.
     */
    override fun onSuccess(iDnowResources: Any) {
        val cast = iDnowResources as IDnowResources
        if (!CollectionUtils.isNullOrEmpty(cast)) {
            // Mode 2 is the end of the retry chain at the bottom of this method (0 leads to 1, any
            // other mode to 2), so an empty message set here ends the flow instead of retrying.
            // The error goes through deliverResult rather than reportError, and the return keeps
            // the retry branch from running.
            if (orchestrator.languageMode == 2) {
                // Last fallback already used and still no messages: give up
                if (CollectionUtils.isNullOrEmpty(cast.messages)) {
                    val result = IDnowResult(IDnowResult.ResultType.ERROR, "E130")
                    Logger2.logError("IDnow SDK Error - " + result.statusCode)
                    orchestrator.deliverResult(result, null)
                    return
                }
            }
            // Messages gate everything else: without them none of the stores below is written, and
            // control passes to the language retry branch at the end.
            if (!CollectionUtils.isNullOrEmpty(cast.messages)) {
                val sData = SessionData.getInstance()
                val remConfig: RemoteConfig = RemoteConfig.getInstance()
                val strMap = cast.customizations.stringMap
                // Each field in this block is reset before the map is read, so a key missing from
                // this response leaves the default rather than a value from an earlier load.
                // Fields not reset here, such as ratingWaitingTime, imageQuality or
                // reconnectTimeout, keep their previous value when their key is absent.
                remConfig.ratingAfterSuccess = false
                remConfig.consentScreen = false
                remConfig.enableIntroScreen = true
                remConfig.autoidentShowFinishScreen = true
                remConfig.isFullFrameForSecurityFeature = false
                remConfig.shouldSelfieSelectByUser = false
                remConfig.enableManualCaptureApp = false
                remConfig.userAbortReasonsVisible = true
                remConfig.userAbortReasonsMandatory = true
                remConfig.disableFlashlight = false
                remConfig.ratingSetting = 0
                remConfig.redirectLink = null
                remConfig.successUrl = null
                remConfig.failureUrl = null
                remConfig.enabledRatingMode = null
                remConfig.serviceRatingUrl = null
                remConfig.autoHideInstruction = false
                remConfig.nameConfirmScreen = true
                remConfig.finishScreenButtonVisible = false
                remConfig.tensorflowEnabled = false
                remConfig.disableQesPhoneNumberInput = false
                remConfig.unisseyRecordingDuration = null
                remConfig.unisseyRecordingQuality = null
                // The platform-wide key wins over the Android one: if both are present as "false"
                // and "true", only the first is read and ratingAfterSuccess ends up false.
                // Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1"
                // yield false, for this and every Boolean key below.
                if (strMap["public.idnow.platform.ratingAfterSuccess"] != null) {
                    remConfig.ratingAfterSuccess = java.lang.Boolean.valueOf(
                        strMap["public.idnow.platform.ratingAfterSuccess"]
                    )
                } else if (strMap["public.idnow.platform.android.ratingAfterSuccess"] != null) {
                    remConfig.ratingAfterSuccess = java.lang.Boolean.valueOf(
                        strMap["public.idnow.platform.android.ratingAfterSuccess"]
                    )
                }
                if (strMap["public.idnow.platform.consentScreen"] != null) {
                    remConfig.consentScreen = java.lang.Boolean.valueOf(
                        strMap["public.idnow.platform.consentScreen"]
                    )
                }
                // Integer.valueOf accepts only an integer string such as "30"; other text throws
                // NumberFormatException, which leaves onSuccess before the later keys, styles and
                // stores are applied. The same holds for every Integer key below.
                if (strMap["public.idnow.platform.rating.waitingtime"] != null) {
                    remConfig.ratingWaitingTime = Integer
                        .valueOf(strMap["public.idnow.platform.rating.waitingtime"])!!
                }
                if (strMap["public.idnow.platform.liveness.turningface.waitingtime"] != null) {
                    remConfig.livenessTurningFaceWaitingTime = Integer.valueOf(
                        strMap["public.idnow.platform.liveness.turningface.waitingtime"]
                    )!!
                }
                if (strMap["public.idnow.platform.autoident.app.showFinishScreen"] != null) {
                    remConfig.autoidentShowFinishScreen = java.lang.Boolean.valueOf(
                        strMap["public.idnow.platform.autoident.app.showFinishScreen"]
                    )
                }
                if (strMap["public.idnow.platform.imageQuality"] != null) {
                    remConfig.imageQuality = Integer.valueOf(
                        strMap["public.idnow.platform.imageQuality"]
                    )
                }
                if (strMap["public.idnow.platform.session.timeout"] != null) {
                    // The session timeout is parsed but not stored
                    Integer.valueOf(strMap["public.idnow.platform.session.timeout"])
                }
                if (strMap["public.idnow.platform.button.corner.radius"] != null) {
                    remConfig.buttonCornerRadius = Integer.valueOf(
                        strMap["public.idnow.platform.button.corner.radius"]
                    )
                }
                if (strMap["public.idnow.platform.enableIntroScreen"] != null) {
                    remConfig.enableIntroScreen = java.lang.Boolean.valueOf(
                        strMap["public.idnow.platform.enableIntroScreen"]
                    )
                }
                if (strMap["public.idnow.platform.isFullFrameForSecurityFeature"] != null) {
                    remConfig.isFullFrameForSecurityFeature = java.lang.Boolean.valueOf(
                        strMap["public.idnow.platform.isFullFrameForSecurityFeature"]
                    )
                }
                if (strMap["public.idnow.platform.facecomparison.first.image.delay"] != null) {
                    remConfig.facetecFirstImageDelay = Integer.valueOf(
                        strMap["public.idnow.platform.facecomparison.first.image.delay"]
                    )
                }
                if (strMap["public.idnow.platform.shouldSelfieSelectByUser"] != null) {
                    remConfig.shouldSelfieSelectByUser = java.lang.Boolean.valueOf(
                        strMap["public.idnow.platform.shouldSelfieSelectByUser"]
                    )
                }
                if (strMap["public.idnow.platform.enableManualCaptureApp"] != null) {
                    remConfig.enableManualCaptureApp = java.lang.Boolean.valueOf(
                        strMap["public.idnow.platform.enableManualCaptureApp"]
                    )
                }
                if (strMap["public.idnow.platform.userAbort.reasons.visible"] != null) {
                    remConfig.userAbortReasonsVisible = java.lang.Boolean.valueOf(
                        strMap["public.idnow.platform.userAbort.reasons.visible"]
                    )
                }
                if (strMap["public.idnow.platform.userAbort.reasons.mandatory"] != null) {
                    remConfig.userAbortReasonsMandatory = java.lang.Boolean.valueOf(
                        strMap["public.idnow.platform.userAbort.reasons.mandatory"]
                    )
                }
                if (strMap["public.idnow.platform.security.feature.disable.flashlight"] != null) {
                    remConfig.disableFlashlight = java.lang.Boolean.valueOf(
                        strMap["public.idnow.platform.security.feature.disable.flashlight"]
                    )
                }
                // This value is written on RemoteConfig itself rather than on the remConfig
                // instance. It has no default in the reset block, so an earlier value stays when
                // the key is absent.
                if (strMap["public.idnow.platform.android.enabledRatingApp"] != null) {
                    RemoteConfig.enabledRatingApp = strMap["public.idnow.platform.android.enabledRatingApp"]
                }
                if (strMap["public.idnow.platform.delayBeforeAutoCaptureApp"] != null) {
                    remConfig.delayBeforeAutoCaptureApp = Integer
                        .valueOf(strMap["public.idnow.platform.delayBeforeAutoCaptureApp"])
                }
                // The redirect link and the URLs below are stored as raw strings without parsing.
                // Because they were reset to null above, an absent key leaves them null.
                if (strMap["public.idnow.platform.redirectLink"] != null) {
                    remConfig.redirectLink = strMap["public.idnow.platform.redirectLink"]
                }
                if (strMap["public.idnow.platform.app.finishScreenButtonvisible"] != null) {
                    remConfig.finishScreenButtonVisible = java.lang.Boolean.valueOf(
                        strMap["public.idnow.platform.app.finishScreenButtonvisible"]
                    )
                }
                // The success and failure URLs come from keys with a public.android prefix, unlike
                // the platform keys around them.
                if (strMap["public.android.successURL"] != null) {
                    remConfig.successUrl = strMap["public.android.successURL"]
                }
                if (strMap["public.android.failureURL"] != null) {
                    remConfig.failureUrl = strMap["public.android.failureURL"]
                }
                if (strMap["public.idnow.platform.app.delayBeforeUrlAutoRedirect"] != null) {
                    remConfig.delayBeforeUrlAutoRedirect = Integer.valueOf(
                        strMap["public.idnow.platform.app.delayBeforeUrlAutoRedirect"]
                    )
                }
                if (strMap["public.idnow.platform.app.reconnectTimeout"] != null) {
                    remConfig.reconnectTimeout = Integer.valueOf(
                        strMap["public.idnow.platform.app.reconnectTimeout"]
                    )
                }
                if (strMap["public.idnow.platform.app.nfcRetryCount"] != null) {
                    remConfig.nfcRetryCount = Integer.valueOf(
                        strMap["public.idnow.platform.app.nfcRetryCount"]
                    )
                }
                if (strMap["public.idnow.platform.app.NameConfirmScreen"] != null) {
                    remConfig.nameConfirmScreen = java.lang.Boolean.valueOf(
                        strMap["public.idnow.platform.app.NameConfirmScreen"]
                    )
                }
                if (strMap["public.idnow.platform.app.autoHideInstruction"] != null) {
                    remConfig.autoHideInstruction = java.lang.Boolean.valueOf(
                        strMap["public.idnow.platform.app.autoHideInstruction"]
                    )
                }
                if (strMap["public.idnow.platform.app.instructionShowTime"] != null) {
                    remConfig.instructionShowTime = Integer.valueOf(
                        strMap["public.idnow.platform.app.instructionShowTime"]
                    )
                }
                if (strMap["public.idnow.platform.android.enabledRatingMode"] != null) {
                    remConfig.enabledRatingMode = strMap["public.idnow.platform.android.enabledRatingMode"]
                }
                if (strMap["public.idnow.platform.android.serviceRatingURL"] != null) {
                    remConfig.serviceRatingUrl = strMap["public.idnow.platform.android.serviceRatingURL"]
                }
                if (strMap["public.idnow.platform.android.tensorflow.detectionTimeout"] != null) {
                    remConfig.tensorflowDetectionTimeout = Integer.valueOf(
                        strMap["public.idnow.platform.android.tensorflow.detectionTimeout"]
                    )
                }
                if (strMap["public.idnow.platform.tensorflow.qualityCheckTimeout"] != null) {
                    remConfig.tensorflowQualityCheckTimeout = Integer.valueOf(
                        strMap["public.idnow.platform.tensorflow.qualityCheckTimeout"]
                    )
                }
                if (strMap["public.idnow.platform.android.tensorflow.enabled"] != null) {
                    remConfig.tensorflowEnabled = java.lang.Boolean.valueOf(
                        strMap["public.idnow.platform.android.tensorflow.enabled"]
                    )
                }
                if (strMap["public.idnow.platform.disableQESphonenumberinput"] != null) {
                    remConfig.disableQesPhoneNumberInput = java.lang.Boolean.valueOf(
                        strMap["public.idnow.platform.disableQESphonenumberinput"]
                    )
                }
                // The recording duration is parsed to an Integer, while the recording quality at
                // the next key is kept as raw text; both were reset to null above.
                if (strMap["public.idnow.platform.app.unissey.recordingDuration"] != null) {
                    remConfig.unisseyRecordingDuration = Integer.valueOf(
                        strMap["public.idnow.platform.app.unissey.recordingDuration"]
                    )
                }
                if (strMap["public.idnow.platform.app.unissey.recordingQuality"] != null) {
                    remConfig.unisseyRecordingQuality = strMap["public.idnow.platform.app.unissey.recordingQuality"]
                }
                // The whole string map, including the keys already read above, is handed to
                // IDnowStyle.processColors.
                IDnowStyle.processColors(cast.customizations.stringMap)
                val customizations = cast.customizations
                CancelReasons.genericCancelReasons = ArrayList()
                CancelReasons.ocrCancelReasons = ArrayList()
                CancelReasons.securityCancelReasons = ArrayList()
                CancelReasons.livenessCancelReasons = ArrayList()
                CancelReasons.utilitybillCancelReasons = ArrayList()
                CancelReasons.nfcCancelReasons = ArrayList()
                CancelReasons.esigningCancelReasons = ArrayList()
                CancelReasons.banktransferCancelReasons = ArrayList()
                CancelReasons.otpauthCancelReasons = ArrayList()
                CancelReasons.contextualCancelReasons = ArrayList()
                // Each of the ten static cancel-reason lists ends up as the matching list from the
                // customizations, one for each category reset just above.
                CancelReasons.genericCancelReasons = customizations.genericCancelReasons
                CancelReasons.ocrCancelReasons = customizations.ocrCancelReasons
                CancelReasons.securityCancelReasons = customizations.securityCancelReasons
                CancelReasons.livenessCancelReasons = customizations.livenessCancelReasons
                CancelReasons.utilitybillCancelReasons = customizations.utilitybillCancelReasons
                CancelReasons.nfcCancelReasons = customizations.nfcCancelReasons
                CancelReasons.esigningCancelReasons = customizations.esigningCancelReasons
                CancelReasons.banktransferCancelReasons = customizations.banktransferCancelReasons
                CancelReasons.otpauthCancelReasons = customizations.otpauthCancelReasons
                CancelReasons.contextualCancelReasons = customizations.contextualCancelReasons
                // The message set that was checked non-empty above is published to
                // StringResources.
                StringResources.messages = cast.messages
                val facetecLicense = cast.facetecLicense
                // The FaceTec credentials change only when the license map is present. If the map
                // lacks a key, that credential becomes null; a missing map leaves both values from
                // any earlier load.
                if (facetecLicense != null) {
                    FaceTecCredentials.deviceKeyIdentifier = facetecLicense["device.license.identifier"]
                    FaceTecCredentials.productionKey = facetecLicense["license.txt"]
                }
                val readidNfc = cast.readidNfc
                if (readidNfc != null) {
                    NfcConstants.readIdTag = readidNfc["readid_base_url"]
                }
                // When versions is present but has no websocket key, websocketVersion becomes
                // null. A non-String value there throws ClassCastException from the as cast.
                if (cast.versions != null) {
                    sData.websocketVersion = cast.versions["server.websocket.version"] as String?
                }
                // Intro items, animations and the recording config below are assigned directly,
                // with no null or empty check, so an absent value replaces any earlier one.
                sData.introItemDatas = cast.introItemDatas
                AnimationStore.animations = cast.animations
                val fontList = cast.fonts
                // The five style names are appended to the shared defaultFontStyles list each time
                // this branch runs, and the list is not cleared first.
                val defaultFontStyleList = FontStore.defaultFontStyles
                defaultFontStyleList.add("bold")
                defaultFontStyleList.add("regular")
                defaultFontStyleList.add("thin")
                defaultFontStyleList.add("light")
                defaultFontStyleList.add("medium")
                // FontStore.fonts and fontMap are updated only when fonts came back; otherwise
                // earlier font data stays.
                if (!CollectionUtils.isNullOrEmpty(fontList)) {
                    FontStore.fonts = fontList
                    for (fontName in fontList) {
                        // Branch order decides the style. The first of bold, thin, regular, light
                        // and medium that the name contains wins, so "Sans-boldlight" maps to bold
                        // only. contains is case-sensitive, so "Sans-Bold" falls to the else
                        // branch, which stores an empty string under "default". A later font of
                        // the same style replaces an earlier one in fontMap.
                        when {
                            fontName.contains("bold") -> {
                                FontStore.fontMap.put("bold", fontName)
                            }
                            fontName.contains("thin") -> {
                                FontStore.fontMap.put("thin", fontName)
                            }
                            fontName.contains("regular") -> {
                                FontStore.fontMap.put("regular", fontName)
                            }
                            fontName.contains("light") -> {
                                FontStore.fontMap.put("light", fontName)
                            }
                            fontName.contains("medium") -> {
                                FontStore.fontMap.put("medium", fontName)
                            }
                            else -> {
                                FontStore.fontMap.put("default", "")
                            }
                        }
                    }
                }
                sData.recordingConfig = cast.recording
                // Download every configured font; continue directly when there are none
                val fontsToDownload = cast.fonts
                // fontsToDownload is the same cast.fonts list used for fontList. fetchQesData is
                // called from here only when that list is empty. When there are fonts, each
                // DocumentDownloadCallback instead receives the font name together with the whole
                // list.
                if (CollectionUtils.isNullOrEmpty(fontsToDownload)) {
                    orchestrator.fetchQesData()
                } else {
                    // One getFont request per name, built from ApiServiceFactory(3) and the
                    // orchestrator's session key, is handed to CallExecutor in list order. A name
                    // listed twice produces two requests.
                    for (fontName in fontsToDownload) {
                        val sessionToken = orchestrator.sessionKey
                        val fontCallback = DocumentDownloadCallback(orchestrator, fontName, fontsToDownload)
                        CallExecutor.execute(ApiServiceFactory(3).service.getFont(sessionToken, fontName), fontCallback)
                    }
                }
            } else if (orchestrator.languageMode == 0) {
                // No messages received: retry with the next fallback
                IDnowOrchestrator.selectLanguage(orchestrator, 1, identifier)
            } else
                IDnowOrchestrator.selectLanguage(orchestrator, 2, identifier)
        } else
            IDnowOrchestrator.reportError(orchestrator, "E130")
    }

    /**
     * errorData is not inspected, so every error code ends in reportError with E130, the same code
     * as an empty response.
     */
    override fun onError(errorData: Int) {
        IDnowOrchestrator.reportError(orchestrator, "E130")
    }

    /**
     * Network failures are kept apart from other errors by reporting E131 instead of E130.
     */
    override fun onNetworkError() {
        IDnowOrchestrator.reportError(orchestrator, "E131")
    }
}
