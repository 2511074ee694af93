package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK, which can't be had here: it does nothing.
 */
public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void setApplicationId(String id) {
    }

    public static void sdkInitialize(Context context) {
    }
}
