/*
 * Binder that exposes a foreground service through a weak reference. getService returns null
 * before setService is called or once the service has been collected.
 */
package app.data.provider;

import android.os.Binder;

import de.valvidex.sdk.util.IDnowForegroundService;

import java.lang.ref.WeakReference;

public class ServiceBinder extends Binder {
    public WeakReference<IDnowForegroundService> serviceRef;

    public IDnowForegroundService getService() {
        return serviceRef == null ? null : serviceRef.get();
    }

    public void setService(IDnowForegroundService service) {
        this.serviceRef = new WeakReference<>(service);
    }
}
