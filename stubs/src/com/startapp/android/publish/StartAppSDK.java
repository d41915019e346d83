// Stand-in for StartApp's StartAppSDK (no registry serves the SDK): init does nothing.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

    public static void init(Activity activity, String devId, String appId, boolean returnAds) {
    }
}
