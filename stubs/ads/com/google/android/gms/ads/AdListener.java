/* Stand-in for Google Play services ads, which are not served: the listener of an ad. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
