// Stand-in for StartApp's AdDisplayListener (no registry serves the SDK).
package com.startapp.android.publish;

public interface AdDisplayListener {

    void adDisplayed(Ad ad);

    void adHidden(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
