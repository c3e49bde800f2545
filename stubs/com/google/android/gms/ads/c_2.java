// Stand-in (see README, stubs/) for the ad service request: not the real library.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad service's ad request. It only keeps the network extras it was built with;
 * there is no ad server to send it to.
 */
public class c_2 {
    final Map<Class<?>, Bundle> networkExtras;

    c_2(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    /** Builds an ad request. */
    public static class a_2 {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        /** Keeps the extras for the given network adapter. */
        public a_2 a(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public c_2 a() {
            return new c_2(new HashMap<>(networkExtras));
        }
    }
}
