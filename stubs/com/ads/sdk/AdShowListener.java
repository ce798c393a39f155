// Stand-in for the ad mediation SDK's show listener: empty bodies to override.
package com.ads.sdk;

public class AdShowListener {
    public void onShown(AdNetwork network, AdFormat format, String placementId, Object... extras) {
    }

    public void onClicked(AdNetwork network, AdFormat format, String placementId, Object... extras) {
    }

    public void onClosed(AdNetwork network, AdFormat format, String placementId, Object... extras) {
    }
}
