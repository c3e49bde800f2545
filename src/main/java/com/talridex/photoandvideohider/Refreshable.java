package com.talridex.photoandvideohider;

/**
 * Interface created for the classes which have the ability to retrieve and show the hidden folder contents
 */
public interface Refreshable {
    /**
     * Called after a file operation so the screen lists its folder again.
     */
    void refresh();
}
