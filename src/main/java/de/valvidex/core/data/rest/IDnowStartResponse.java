package de.valvidex.core.data.rest;

/** Answer of the start call: the session key and the contact data of the identification. */
public class IDnowStartResponse {

    public String sessionKey, email, mobile, transactionNumberToken;

    public String getSessionKey() { return sessionKey; }

    public String getEmail() { return email; }

    public String getMobile() { return mobile; }

    public String getTransactionNumberToken() { return transactionNumberToken; }
}
