// Stand-in for StartApp's StartAppAd (no registry serves the SDK): showAd shows a blank ad and
// reports it displayed, then hidden, later on the main thread, or, while noAds is set, reports it
// not displayed; the other calls do nothing.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class StartAppAd {

    public static boolean noAds;

    public StartAppAd(Context context) {
    }

    public static void init(Activity activity, String devId, String appId) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
    }

    public void showAd(final AdDisplayListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Ad ad = new Ad();
                if (noAds) {
                    listener.adNotDisplayed(ad);
                    return;
                }
                listener.adDisplayed(ad);
                // Hidden at once; a real ad stays until the user closes it.
                listener.adHidden(ad);
            }
        });
    }

    public void onBackPressed() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
