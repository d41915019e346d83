// Stand-in for StartApp's Ad (no registry serves the SDK): the ad handed to AdDisplayListener.
package com.startapp.android.publish;

public class Ad {
}
