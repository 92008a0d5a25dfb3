// Stand-in for Facebook Audience Network's banner AdView: an empty, zero-size view; every load reports "no fill".
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private LoadConfig<AdListener> config;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    @Override
    protected void onMeasure(int w, int h) {
        setMeasuredDimension(0, 0);
    }

    public LoadConfig<AdListener> buildLoadAdConfig() {
        return new LoadConfig<>();
    }

    public void loadAd(LoadConfig<AdListener> config) {
        this.config = config;
        LoadConfig.reportNoFill(this, config);
    }

    public void destroy() {
        if (config != null) config.listener = null;
    }
}
