package com.dalmenia.cas_wrapper_bwin_de;

import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The device's ContextImpl where Robolectric's differs: unbindService(null) throws at once, as on a
 * device, instead of failing later on the main looper.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class DeviceContextSide extends ShadowContextImpl {
    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        if (connection == null) {
            throw new IllegalArgumentException("connection is null");
        }
        super.unbindService(connection);
    }
}
