// Stand-in helper for Facebook Audience Network's load-ad configs and their builders (one type serves as both).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadConfig<L extends AdListener> {
    L listener;

    public LoadConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public LoadConfig<L> build() {
        return this;
    }

    // No ad is ever filled: report that to the listener, later, on the main thread.
    // The listener is read when the report runs, so an ad destroyed meanwhile (listener cleared) reports nothing.
    static void reportNoFill(Ad ad, LoadConfig<?> c) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (c.listener != null) c.listener.onError(ad, AdError.NO_FILL);
        });
    }
}
