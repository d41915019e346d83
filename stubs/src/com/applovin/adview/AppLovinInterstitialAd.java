// Stand-in for AppLovin's interstitial (no registry serves the SDK), under the name the code
// calls: shows nothing.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinInterstitialAd {

    public static void a(Activity activity) {
    }
}
