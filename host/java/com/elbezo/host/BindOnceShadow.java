/*
 * Replaces Robolectric's bindService for every context so that a connection which is already bound
 * is not connected a second time. The check reads the list of bound connections that Robolectric
 * keeps on the application's shadow.
 */
package com.elbezo.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ServiceConnection;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Host part: binding a connection that is already bound does not connect it again, as on a device
 * (Robolectric would call onServiceConnected once per bindService call).
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class BindOnceShadow extends ShadowContextImpl {

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        // For an already-bound connection it returns true, the same result as the first successful
        // bind, and skips super, so no second onServiceConnected is delivered. Any other
        // connection goes through Robolectric's normal binding.
        return shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(connection)
                || super.bindService(intent, connection, flags);
    }
}
