// Stand-in for AppLovin's SDK start-up (no registry serves the SDK), under the name the code
// calls: does nothing.
package com.applovin.b;

import android.app.Activity;

public class m {

    public static void b(Activity activity) {
    }
}
