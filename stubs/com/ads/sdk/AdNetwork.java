// Stand-in for the ad mediation SDK's AdNetwork: the values this app names.
package com.ads.sdk;

public enum AdNetwork {
    ADMOB, FACEBOOK, MOPUB
}
