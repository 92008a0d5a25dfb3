// Stand-in for Google Mobile Ads' MobileAds: there is no ad service here, so initialisation has nothing to wait for and completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration config;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Called before initialize returns, whereas Google Mobile Ads calls the listener back
        // later.
        if (listener != null) listener.onInitializationComplete(new InitializationStatus() {});
    }

    public static void setRequestConfiguration(RequestConfiguration c) {
        config = c;
    }
}
