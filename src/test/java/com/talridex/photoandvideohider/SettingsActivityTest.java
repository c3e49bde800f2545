/*
 * Drives the settings fragment's preferences one after another in a single activity and checks
 * each effect. Changing the pattern starts the lock screen for a result, and stealth mode stores a
 * flag. Cleaning the cache empties ImageLoader's memory cache and shows a toast, and rating opens
 * the store's web page.
 */
package com.talridex.photoandvideohider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceScreen;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import haibison.android.lockpattern.LockPatternActivity;

public class SettingsActivityTest extends HiderTestBase {

    @Test
    public void settingsChangePatternStealthCacheAndRating() {
        // setupActivity runs the activity through create, start and resume, so the fragment is
        // attached by the time it is looked up.
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        SettingsActivity.SettingsFragment settings =
                (SettingsActivity.SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
        PreferenceScreen screen = settings.getPreferenceScreen();

        // performClick(screen) runs the preference's click handling as a tap would; each step
        // below uses it the same way.
        settings.changePasswordPref.performClick(screen);
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, create.requestCode);
        assertEquals(LockPatternActivity.class.getName(), create.intent.getComponent().getClassName());

        settings.stealthModePref.performClick(screen);
        // The default read here is false, so true means the click itself stored the flag.
        assertTrue(PreferenceUtils.getPreference(activity, SettingsActivity.stealthModeKey, false));

        // The adapter is built only for its side effect before the memory cache is used.
        // ImageLoader throws on getMemoryCache until it has been initialised, so the test relies
        // on this constructor doing that.
        new FolderGridAdapter(activity, activity, null);
        // A cached bitmap gives the clean-cache click something to remove, so the empty key set
        // checked below is meaningful.
        ImageLoader.getInstance().getMemoryCache().put("preview", Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
        settings.cleanCachePref.performClick(screen);
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
        assertEquals(activity.getString(R.string.cache_cleared_toast), ShadowToast.getTextOfLatestToast());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser activity for the store's web URL, so that intent resolves.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException instead of being recorded, so the only launch that can succeed
        // is the web link registered above.
        shadowOf(activity.getApplication()).checkActivities(true);
        settings.rateUsPref.performClick(screen);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }
}
