package de.valvidex.core.data.rest;

/** The client's settings: automated flow on or off, logging, and the signing flow. */
public class IDnowClientInfoSetting {

    public Boolean autoIdent;
    public Boolean customLog;
    public IDnowData idnowData;

    public Boolean isAutoIdent() { return autoIdent; }

    public Boolean getCustomLog() { return customLog; }

    public IDnowData getIDnowData() { return idnowData; }

    public static class IDnowData {
        public AutoidentData autoidentData;

        public AutoidentData getAutoidentData() { return autoidentData; }
    }

    public static class AutoidentData {
        public String signingFlow;

        public String getSigningFlow() { return signingFlow; }
    }
}
