// Stand-in (see README, stubs/) for the consent library entry point and callback: not the real library.
package com.b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Stand-in for the ad consent library: one instance that keeps the user's answer in shared
 * preferences and asks for it with a plain dialog while there is none. There is no consent server:
 * the location is the one that the setup gives.
 */
public class a_2 {

    /** What an activity that checks consent is told. */
    public interface b {
        /** No answer is stored: consent must be asked. */
        void a(com.b.a.a.a_2 result);

        /** The stored answer; changed is true when the user has just given it. */
        void a(c consentInfo, boolean changed);
    }

    private static final String CONSENT_KEY = "consent";
    private static final a_2 instance = new a_2();
    private SharedPreferences preferences;

    public static a_2 a() {
        return instance;
    }

    /** Sets up the instance with the storage for the answer. */
    public void a(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("consent_standin", Context.MODE_PRIVATE);
    }

    /** Reports the stored answer, or that consent must be asked. */
    public <A extends Activity & b> void a(A activity, k setup) {
        String stored = preferences.getString(CONSENT_KEY, null);
        if (stored == null) {
            activity.a(new com.b.a.a.a_2(setup.location));
        } else {
            activity.a(new c(com.b.a.b.valueOf(stored)), false);
        }
    }

    /** Asks with a dialog offering the choices that the setup allows, stores and reports the answer. */
    public <A extends Activity & b> void a(final A activity, k setup, i location) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Ads")
                .setMessage("May the ads that pay for this app be chosen for you? Privacy policy: "
                        + setup.privacyPolicyUrl);
        if (setup.personalAdsOption) {
            builder.setPositiveButton("Personal ads", answer(activity, com.b.a.b.PERSONAL_CONSENT));
        }
        if (setup.nonPersonalAdsOption) {
            builder.setNeutralButton("Non-personal ads", answer(activity, com.b.a.b.NON_PERSONAL_CONSENT_ONLY));
        }
        if (setup.noConsentOption) {
            builder.setNegativeButton("No consent", answer(activity, com.b.a.b.NO_CONSENT));
        }
        builder.show();
    }

    private <A extends Activity & b> DialogInterface.OnClickListener answer(final A activity, final com.b.a.b consent) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferences.edit().putString(CONSENT_KEY, consent.name()).commit();
                activity.a(new c(consent), true);
            }
        };
    }
}
