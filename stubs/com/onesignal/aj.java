// Stand-in (see README, stubs/) for the push service entry point: not the real library.
package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the push service's entry point. There is no push server: the builder only keeps
 * the settings, and a() makes them the current ones.
 */
public class aj {

    /** How a push that arrives while the app is open is shown. */
    public enum l {
        Notification
    }

    static Builder settings;

    public static Builder b(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        final Context context;
        l displayOption;
        boolean flag;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder a(l displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder a(boolean flag) {
            this.flag = flag;
            return this;
        }

        public void a() {
            settings = this;
        }
    }
}
