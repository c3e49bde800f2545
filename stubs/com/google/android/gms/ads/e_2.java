// Stand-in (see README, stubs/) for the ad service banner view: not the real library.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's banner view. It keeps its size, unit id and listener; loading a
 * request does nothing, since there is no ad server, so the banner stays empty.
 */
public class e_2 extends View {
    d_2 adSize;
    String adUnitId;
    a_2 adListener;

    public e_2(Context context) {
        super(context);
    }

    public void setAdSize(d_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(a_2 adListener) {
        this.adListener = adListener;
    }

    /** Loads an ad: there is no ad server, so nothing loads and the listener is not called. */
    public void a(c_2 request) {
    }
}
