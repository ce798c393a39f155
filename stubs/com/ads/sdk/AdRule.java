// Stand-in for the ad mediation SDK's AdRule: the formats, size and networks a slot allows.
package com.ads.sdk;

public class AdRule {
    AdFormat[] formats = AdFormat.values();
    AdSize size;
    AdNetwork[] networks = AdNetwork.values();

    public static class Builder {
        private final AdRule rule = new AdRule();

        public Builder setFormats(AdFormat... formats) {
            rule.formats = formats;
            return this;
        }

        public Builder setSize(AdSize size) {
            rule.size = size;
            return this;
        }

        public Builder setNetworks(AdNetwork... networks) {
            rule.networks = networks;
            return this;
        }

        public AdRule build() {
            return rule;
        }
    }
}
