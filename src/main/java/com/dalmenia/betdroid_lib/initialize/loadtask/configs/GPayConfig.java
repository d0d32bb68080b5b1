package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "gpayConfig" feature: whether Google Pay is offered and whether it runs against the
 * production environment. Both are off until set.
 */
public class GPayConfig {

    private volatile boolean enableGpay;
    private volatile boolean enableProdEnv;

    public boolean isEnableGpay() {
        return enableGpay;
    }

    public void setEnableGpay(boolean enableGpay) {
        this.enableGpay = enableGpay;
    }

    public boolean isEnableProdEnv() {
        return enableProdEnv;
    }

    public void setEnableProdEnv(boolean enableProdEnv) {
        this.enableProdEnv = enableProdEnv;
    }
}
