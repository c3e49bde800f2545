// Stand-in (see README, stubs/) for the rating dialog listener: not the real library.
package com.a.b;

import android.os.Parcelable;

/**
 * Stand-in for the rating dialog library's listener, told how the dialog ended and with which
 * rating.
 */
public interface c extends Parcelable {

    /** How the rating dialog ended. */
    enum a_2 {
        /** Submitted with four stars or more: the store page was opened. */
        RATED_IN_STORE,
        /** Submitted with fewer stars: an e-mail to the feedback address was opened. */
        SENT_FEEDBACK,
        /** Closed with the cross. */
        DISMISSED_WITH_CROSS
    }

    void a(a_2 result, float rating);
}
