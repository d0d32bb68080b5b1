package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "appLogger" tracker setting: the Kibana, Firebase and Kinesis logging settings, each null
 * when the config does not carry it.
 */
public class AppLoggerConfig {

    private volatile KibanaConfig kibanaConfig;
    private volatile FirebaseConfig firebaseConfig;
    private volatile KensisConfig kensisConfig;
    private volatile int minSyncCount;

    public KibanaConfig getKibanaConfig() {
        return kibanaConfig;
    }

    public void setKibanaConfig(KibanaConfig kibanaConfig) {
        this.kibanaConfig = kibanaConfig;
    }

    public FirebaseConfig getFirebaseConfig() {
        return firebaseConfig;
    }

    public void setFirebaseConfig(FirebaseConfig firebaseConfig) {
        this.firebaseConfig = firebaseConfig;
    }

    public KensisConfig getKensisConfig() {
        return kensisConfig;
    }

    public void setKensisConfig(KensisConfig kensisConfig) {
        this.kensisConfig = kensisConfig;
    }

    public void setMinSyncCount(int minSyncCount) {
        this.minSyncCount = minSyncCount;
    }
}
