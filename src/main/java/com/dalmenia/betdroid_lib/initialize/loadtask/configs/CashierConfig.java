package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * Cashier (payments) URLs and paths.
 */
public class CashierConfig {

    private volatile String cashierUrl;
    private volatile String quickDepositUrl;
    private volatile boolean enableQuickDeposit;
    private volatile String depositPath;
    private volatile String paymentHistoryPath;
    private volatile String quickDepositPath;
    private volatile String cashierPath;

    public String getCashierUrl() {
        return cashierUrl;
    }

    public void setCashierUrl(String cashierUrl) {
        this.cashierUrl = cashierUrl;
    }

    public String getQuickDepositUrl() {
        return quickDepositUrl;
    }

    public void setQuickDepositUrl(String quickDepositUrl) {
        this.quickDepositUrl = quickDepositUrl;
    }

    public void setEnableQuickDeposit(boolean enableQuickDeposit) {
        this.enableQuickDeposit = enableQuickDeposit;
    }

    public String getDepositPath() {
        return depositPath;
    }

    public void setDepositPath(String depositPath) {
        this.depositPath = depositPath;
    }

    public void setPaymentHistoryPath(String paymentHistoryPath) {
        this.paymentHistoryPath = paymentHistoryPath;
    }

    public String getQuickDepositPath() {
        return quickDepositPath;
    }

    public void setQuickDepositPath(String quickDepositPath) {
        this.quickDepositPath = quickDepositPath;
    }

    public String getCashierPath() {
        return cashierPath;
    }

    public void setCashierPath(String cashierPath) {
        this.cashierPath = cashierPath;
    }
}
