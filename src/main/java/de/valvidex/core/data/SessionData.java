package de.valvidex.core.data;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.data.rest.IDnowClientInfo;
import de.valvidex.core.util.DetectedCorners;

import java.util.List;

/**
 * State of the running identification, shared by the SDK's callbacks, activities and services.
 * One instance per process, reached through {@link #getInstance()} (or its synonyms
 * {@link #get()} and {@link #getCurrent()}). Values are public fields; a few values are written
 * under one name and read under another, and the accessors below keep those pairs on one field.
 */
public class SessionData {

    private static SessionData instance;

    // ********** Client and session ********** //

    public IDnowClientInfo clientInfo;
    /** Signing flow of the client (QES); empty when the client does not sign. */
    public String signingFlow;
    /** Custom logging setting of the client. */
    public Boolean customLog;
    public String mobile;
    public String transactionNumberToken;
    /** Name to confirm in the QES flow. */
    public String fullName;
    /** Web-socket protocol version of the server (written as websocketVersion). */
    public String version;
    /** Intro screen items (written as introItemDatas). */
    public List<?> introContent;
    /** Recording settings (written as recording). */
    public RecordingConfig recordingConfig;
    /** Same object as recordingConfig; its enabled flag asks for the video-recording consent. */
    public RecordingConfig videoRecordingConfig;
    public boolean identStarted;
    public List<?> userInputFields;

    // ********** Document capture ********** //

    /** Last camera frame. */
    public CaptureFrame captureFrame;
    public DetectedCorners detectedCorners;
    public CapturedBitmap capturedBitmap;
    /** JPEG bytes of the captured sides. */
    public byte[] frontImage;
    public byte[] backImage;
    public byte[] defaultImage;
    public String additionalDocumentId;
    /**
     * Time allowed for a security-feature check, in seconds; 0 means the default (written as
     * securityFeatureTimeout).
     */
    public int securityFeatureTimeoutSeconds;

    // ********** NFC ********** //

    public String nfcDocumentType;
    public String nfcDocumentNumber;
    public String nfcExpiryDate;
    public String nfcDocumentCode;
    public String nfcIssuingCountry;
    public String nfcBirthday;
    public String nfcOauthToken;
    public String oauthToken;
    /** Result of the chip read; null until a read succeeded. */
    public Object nfcReadResult;

    // ********** Liveness ********** //

    public String faceTecSessionToken;
    public String faceScanBase64;
    public String[] auditTrailCompressedBase64;
    /** Anti-injection data for the Unissey recording (written as unisseyToken). */
    public String unisseyIadData;
    public String unisseyMetadata;
    public String unisseyVideoFilePath;

    /**
     * Recording settings from the server resources.
     */
    public static class RecordingConfig {
        /** Record a video of the identification steps (asks for consent). */
        public boolean enabled;
        /** Record during the liveness check. */
        public boolean livenessEnabled;
        /** Record during the security-feature check. */
        public boolean sfEnabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    private SessionData() {
    }

    public static synchronized SessionData getInstance() {
        if (instance == null) {
            instance = new SessionData();
        }
        return instance;
    }

    public static SessionData get() {
        return getInstance();
    }

    public static SessionData getCurrent() {
        return getInstance();
    }

    public String getWebsocketVersion() {
        return version;
    }

    public void setWebsocketVersion(String websocketVersion) {
        this.version = websocketVersion;
    }

    public List<?> getIntroItemDatas() {
        return introContent;
    }

    public void setIntroItemDatas(List<?> introItemDatas) {
        this.introContent = introItemDatas;
    }

    public RecordingConfig getRecording() {
        return recordingConfig;
    }

    public void setRecording(RecordingConfig recording) {
        this.recordingConfig = recording;
        this.videoRecordingConfig = recording;
    }

    public int getSecurityFeatureTimeout() {
        return securityFeatureTimeoutSeconds;
    }

    public void setSecurityFeatureTimeout(int seconds) {
        this.securityFeatureTimeoutSeconds = seconds;
    }

    public String getUnisseyToken() {
        return unisseyIadData;
    }

    public void setUnisseyToken(String unisseyToken) {
        this.unisseyIadData = unisseyToken;
    }

    public CaptureFrame getCaptureFrame() {
        return captureFrame;
    }

    /**
     * JPEG of the image for the state: the front or back side for front/back states, else the
     * default image; without a stored image, the last camera frame compressed at the quality.
     *
     * @param quality JPEG quality, 0 to 100
     * @return the bytes, or null when there is no image
     */
    public byte[] getImageBytes(SessionState state, int quality) {
        String name = String.valueOf(state);
        byte[] stored = name.contains("FRONT") ? frontImage : name.contains("BACK") ? backImage : defaultImage;
        if (stored != null) {
            return stored;
        }
        CaptureFrame frame = captureFrame;
        if (frame == null) {
            return null;
        }
        ClientState clientState = new ClientState();
        return clientState.compressBitmap(clientState.convertFrame(frame.data, frame.width, frame.height), quality);
    }
}
