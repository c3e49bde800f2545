// Stand-in (see README, stubs/) for the ad service banner size: not the real library.
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner sizes. g is the one size the app asks for.
 */
public class d_2 {
    public static final d_2 g = new d_2();

    private d_2() {
    }
}
