/*
 * Hosts the settings screen: a toolbar with back navigation, and a SettingsFragment placed into
 * the content frame. The fragment loads its preferences from XML and attaches one listener to each
 * entry. Change password calls into LockPatternActivity, clean cache empties the image loader's
 * memory cache, rate us opens the store listing, and the stealth switch copies its value into the
 * app preferences.
 */
package com.talridex.photoandvideohider;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import haibison.android.lockpattern.LockPatternActivity;

public class SettingsActivity extends LockAdActivity {

    /**
     * Key under which the stealth switch's listener stores its boolean through PreferenceUtils. It
     * is separate from the switch's own key, pref_stealth_mode.
     */
    public static String stealthModeKey = "USE_STEATH_MOD";
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        //Initialize the toolbar, and let back possible.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string
                .settings_activity_title));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // replace swaps out any fragment already in content_frame, such as one restored after
        // recreation, so only one settings fragment is shown.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, new SettingsFragment())
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_mediatype) {
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragment {
        Preference changePasswordPref;
        Preference cleanCachePref;
        Preference rateUsPref;
        SwitchPreference stealthModePref;

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings_preferences);

            // Each key must exist in R.xml.settings_preferences, because the listeners below are
            // attached without null checks. pref_stealth_mode must also be a SwitchPreference for
            // the cast to succeed.
            changePasswordPref =
                    findPreference("pref_change_password");

            stealthModePref =
                    (SwitchPreference) findPreference("pref_stealth_mode");

            cleanCachePref =
                    findPreference("pref_clean_cache");

            rateUsPref =
                    findPreference("pref_rate_us");

            changePasswordPref.setOnPreferenceClickListener(
                    new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference)
                        {
                            LockPatternActivity.b.a(getActivity()
                                    .getBaseContext())
                                    .a(getActivity(), 1);
                            return true;
                        }
                    });

            cleanCachePref.setOnPreferenceClickListener(
                    new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                    // Only the image loader's in-memory cache is cleared, and the toast confirms
                    // it.
                    ImageLoader.getInstance().clearMemoryCache();
                    Toast.makeText(getActivity().getBaseContext(),
                    getResources().getString(R.string.cache_cleared_toast),
                    Toast.LENGTH_LONG)
                    .show();
                    return true;
                    }
                }
            );

            rateUsPref.setOnPreferenceClickListener(
                    new Preference.OnPreferenceClickListener() {
                     @Override
                         public boolean onPreferenceClick(Preference preference) {
                         Uri uri =
                                 Uri.parse
                                         ("market://details?id=" + getActivity()
                                                 .getBaseContext().getPackageName());
                         Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // These flags open the store in its own task, and NO_HISTORY drops it from
                        // history once the user leaves it.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google"+
                                            ".com/store/apps/details?id="+
                                            getActivity().
                                                    getBaseContext().
                                                    getPackageName())));
                        }
                        return true;
                    }
                }
            );

            stealthModePref.setOnPreferenceChangeListener(
                    new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference pref, Object newValue) {
                            // only boolean values are stored
                            if (newValue instanceof Boolean) {
                                // A non-Boolean value is not stored, but returning true still lets
                                // the switch accept the change.
                                boolean newBoolVal = (Boolean) newValue;
                                PreferenceUtils.setPreference(getActivity().getBaseContext(),
                                        stealthModeKey, newBoolVal);
                            }
                            return true;
                        }
                    }
            );
        }
    }

}
