// Stand-in for AppLovin's SDK start-up (ad services are not rebuilt here), under the SDK's own
// name: does nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public static void initializeSdk(Context context) {
    }
}
