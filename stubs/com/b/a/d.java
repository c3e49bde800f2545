// Stand-in (see README, stubs/) for the consent library provider sets: not the real library.
package com.b.a;

/**
 * Stand-in for the consent library's sets of ad providers that a consent covers.
 */
public enum d {
    a
}
