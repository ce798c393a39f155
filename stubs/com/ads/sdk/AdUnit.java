// Stand-in for the ad mediation SDK's AdUnit (an ad service, not rebuilt here). It loads at once,
// reporting the first network and format its rule allows. Shown in a container, it adds a plain
// view with the word "Ad"; shown with no container (an interstitial), it reports shown and then
// closed at once.
package com.ads.sdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdUnit {
    private String placementId;
    private AdRule rule;
    private boolean loaded;

    public void load(Context context, AdLoadListener listener) {
        loaded = true;
        if (listener != null) {
            listener.onLoaded(rule.networks[0], rule.formats[0], this);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(ViewGroup container, AdShowListener listener) {
        if (container != null) {
            TextView view = new TextView(container.getContext());
            view.setText("Ad");
            container.addView(view);
        }
        listener.onShown(rule.networks[0], rule.formats[0], placementId);
        if (container == null) {
            listener.onClosed(rule.networks[0], rule.formats[0], placementId);
        }
    }

    public void destroy() {
        loaded = false;
    }

    public static class Builder {
        private final AdUnit unit = new AdUnit();

        public Builder setPlacementId(String placementId) {
            unit.placementId = placementId;
            return this;
        }

        public Builder setRule(AdRule rule) {
            unit.rule = rule;
            return this;
        }

        public AdUnit build() {
            return unit;
        }
    }
}
