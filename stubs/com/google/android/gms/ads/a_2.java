// Stand-in (see README, stubs/) for the ad service listener: not the real library.
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad listener: a() is called when an ad has loaded, a(int) when
 * loading failed. Both do nothing unless overridden. With no ad server, neither is ever called.
 */
public class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }
}
