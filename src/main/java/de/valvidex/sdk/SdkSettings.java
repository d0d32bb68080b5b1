package de.valvidex.sdk;

import java.util.Map;

import app.data.provider.Animations;

/** Settings and state of the video identification flow, set by the integrating app and the flow. */
public class SdkSettings {
    /** The identification service's hosts. */
    public static ServerConfig serverConfig = new ServerConfig();
    /** Other names of the same host setting. */
    public static ServerConfig hostConfig = serverConfig, apiConfig = serverConfig, environment = serverConfig;
    public static String companyId;
    /** The pinned server certificates and the client certificate, when the app hands them in. */
    public static CertificateProvider certificateProvider;
    public static boolean loggingEnabled;
    public static boolean keepCallingActivity;
    public static boolean restartRequested;
    public static boolean startRequested;
    public static boolean showLogo = true;
    /** Whether the app gives the flow its own theme or branding. */
    public static boolean customTheme, customBranding;
    /** The error code of the trusted original data (instant sign). */
    public static String errorCode;
    /** The service's texts by key (messages.json), over the flow's own strings. */
    public static Map<String, String> messagesFromBackend;
    /** The service's animations (a Lottie JSON by name). */
    public static Animations customAssets;
    public static String phoneNumber;
    /** The entry screen that a restart opens, and whether a restart opens it. */
    public static Class<?> entryActivityClass;
    public static boolean suppressEntryActivityStart;
    /** The contract PDF that the flow downloaded, which the PDF viewer shows. */
    public static String contractFilePath;
    /** Whether a successful identification offers to store the identity, and whether it was offered. */
    public static boolean storedIdentityEnabled, storedIdentityShown;

    /** The hosts of the identification service. */
    public static class ServerConfig {
        public String apiHost;

        public String getApiHost(String token) {
            return apiHost;
        }

        public String getVideoHost(String token) {
            return apiHost;
        }

        public String getWebHost(String token) {
            return apiHost;
        }
    }
}
