package de.valvidex.core.data.rest;

import java.util.Map;

/** Body of the start call. */
public class StartBodyRequest {

    public String token;
    public Map<String, String> clientInfo;
    public Boolean routedSession;
    public String bindingKey;

    public void setToken(String token) { this.token = token; }

    public void setClientInfo(Map<String, String> clientInfo) { this.clientInfo = clientInfo; }

    public void setRoutedSession(boolean routedSession) { this.routedSession = routedSession; }

    public void setBindingKey(String bindingKey) { this.bindingKey = bindingKey; }
}
