// Stand-in (see README, stubs/) for the consent library answer that consent must be asked: not the real library.
package com.b.a.a;

import com.b.a.i;

/**
 * Stand-in for the consent library's answer that consent must be asked, with the user's location.
 */
public class a_2 {
    private final i location;

    public a_2(i location) {
        this.location = location;
    }

    public i a() {
        return location;
    }
}
