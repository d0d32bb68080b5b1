/*
 * Contract between the web container and its observers: observers receive parsed web messages and
 * get a callback to send messages back, load URLs and read the current URL.
 */
package com.norvomex.bwinwebviewengine;

import org.json.JSONObject;

public interface WebMessageObserver {

    void messageFromWeb(JSONObject message);
    void setWebContainerCallback(WebContainerCallback webContainerCallback);
    WebContainerCallback getWebContainerCallback();
    boolean isValidCCB(String ccb);

    public interface WebContainerCallback{

        void sendToWeb(String message);

        void receiveFromWeb(String message);

        void loadUrl2(String url);

        void sendToCashier(String message);

        String getURL();

    }
}
