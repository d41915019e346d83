// Stand-in for Google Mobile Ads' InterstitialAd (no registry serves the SDK): loading gives a
// blank ad, reported later on the main thread as the callers set the listener after loadAd, or,
// while noFill is set, fails as with no ad to fill the slot; show() closes it at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    public static boolean noFill;

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads without an ad unit ID, unlike Google's, which throws.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = !noFill;
                if (listener != null) {
                    if (noFill) {
                        listener.onAdFailedToLoad(3);
                    } else {
                        listener.onAdLoaded();
                    }
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
