package de.valvidex.core.data;

import java.util.List;
import java.util.Map;

import de.valvidex.core.data.rest.IDnowClientInfo;
import de.valvidex.core.data.rest.IDnowResources;

/** What the REST bootstrap learnt about the running identification. */
public class SessionData {

    private static final SessionData INSTANCE = new SessionData();

    public IDnowClientInfo clientInfo;
    public String signingFlow, mobile, transactionNumberToken, fullName, websocketVersion;
    public Boolean customLog;
    public List<Map<String, String>> introItemDatas;
    public IDnowResources.Recording recordingConfig;
    public boolean identStarted;
    public int securityFeatureTimeout;
    public de.valvidex.core.util.DetectedCorners detectedCorners;
    public int additionalDocumentId;
    public List<Map<String, Object>> userInputFields;
    public String nfcDocumentType, nfcDocumentNumber, nfcExpiryDate, nfcDocumentCode, nfcIssuingCountry, nfcBirthday,
            nfcOauthToken, oauthToken, unisseyMetadata, unisseyVideoFilePath, faceTecSessionToken, unisseyToken, faceScanBase64, auditTrailCompressedBase64;
    public Object nfcReadResult;
    public CaptureFrame captureFrame;
    public CapturedBitmap capturedBitmap;
    public byte[] frontImage, backImage, defaultImage;

    public static SessionData getInstance() {
        return INSTANCE;
    }

    /** The latest frame of the camera, as the security feature sends it. */
    public CaptureFrame getCaptureFrame() {
        return captureFrame;
    }

    /** The step's picture as JPEG of the given quality, or null without one. */
    public byte[] getImageBytes(de.valvidex.ai.websocket.SessionState state, int quality) {
        return capturedBitmap == null ? null : capturedBitmap.toJpeg(quality);
    }
}
