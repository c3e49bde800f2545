// Stand-in (see README, stubs/) for the consent library locations: not the real library.
package com.b.a;

/**
 * Stand-in for the consent library's user locations; e is a region where consent must be asked.
 */
public enum i {
    e
}
