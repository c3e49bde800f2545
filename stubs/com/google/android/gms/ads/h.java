// Stand-in (see README, stubs/) for the ad service interstitial: not the real library.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial ad. With no ad server nothing ever loads: a() answers
 * false, b() shows nothing and the listener is never called.
 */
public class h {
    String adUnitId;
    a_2 adListener;

    public h(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(c_2 request) {
    }

    public void a(a_2 adListener) {
        this.adListener = adListener;
    }

    /** @return whether an ad has loaded: never, here */
    public boolean a() {
        return false;
    }

    public void b() {
    }
}
