// Stand-in for the ad mediation SDK's AdSize: the values this app names.
package com.ads.sdk;

public enum AdSize {
    SMALL, MEDIUM, FULLSCREEN
}
