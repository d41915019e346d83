// Stand-in for AppLovin's interstitial (ad services are not rebuilt here), under the SDK's own
// name: shows nothing.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinInterstitialAd {

    public static void show(Activity activity) {
    }
}
