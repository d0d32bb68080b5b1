/*
 * Base class for observers that stores the callback a WebContainer sets in addObserver and clears
 * again when the observer is removed.
 */
package com.norvomex.bwinwebviewengine;

public abstract class AbstractWebMessageObserver implements WebMessageObserver {
    private WebContainerCallback webContainerCallback;

    @Override
    public void setWebContainerCallback(WebContainerCallback webContainerCallback2) {
        this.webContainerCallback = webContainerCallback2;
    }

    public WebContainerCallback getWebContainerCallback() {
        return this.webContainerCallback;
    }
}
