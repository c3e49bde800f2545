// Stand-in (see README, stubs/) for the consent library consents: not the real library.
package com.b.a;

/**
 * Stand-in for the consent library's consents. a() is true for the personal ones.
 */
public enum b {
    UNKNOWN, NO_CONSENT, NON_PERSONAL_CONSENT_ONLY, PERSONAL_CONSENT, AUTOMATIC_PERSONAL_CONSENT;

    public boolean a() {
        return this == PERSONAL_CONSENT || this == AUTOMATIC_PERSONAL_CONSENT;
    }
}
