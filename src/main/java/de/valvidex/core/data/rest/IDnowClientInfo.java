package de.valvidex.core.data.rest;

/** Answer of the client-info call: the client's short name and its settings. */
public class IDnowClientInfo {

    public String shortname;
    public IDnowClientInfoSetting clientSetting;

    public String getShortname() { return shortname; }

    public IDnowClientInfoSetting getClientSetting() { return clientSetting; }
}
