// Stand-in (see README, stubs/) for the consent library state: not the real library.
package com.b.a;

/**
 * Stand-in for the consent library's consent state.
 */
public class c {
    private final b consent;

    public c(b consent) {
        this.consent = consent;
    }

    public b a() {
        return consent;
    }
}
