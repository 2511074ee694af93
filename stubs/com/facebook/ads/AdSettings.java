package com.facebook.ads;

/**
 * Stand-in for the Audience Network settings: every ad here is a test ad already.
 */
public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
