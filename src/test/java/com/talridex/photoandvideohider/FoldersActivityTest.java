/*
 * Drives FoldersActivity under Robolectric on top of HiderTestBase's fresh storage and inline task
 * executor. Each test starts the screen, works its views, menu, drawer or dialogs, then checks the
 * intents it started, the preferences it wrote and what its two grids list. The pattern-lock tests
 * build LockPatternActivity from the captured intent, draw on it and feed its result back to the
 * screen, so the flow crosses both activities without a device.
 */
package com.talridex.photoandvideohider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

import haibison.android.lockpattern.LockPatternActivity;

public class FoldersActivityTest extends HiderTestBase {

    /** The last consent dialog shown; the scans show progress dialogs too. */
    static AlertDialog consentDialog() {
        AlertDialog consent = null;
        // ProgressDialog is itself an AlertDialog, so it is excluded. Later dialogs overwrite
        // earlier ones, which leaves the most recent consent dialog, or null when none was shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog))
                consent = (AlertDialog) dialog;
        return consent;
    }

    @Test
    public void startShowsTabsDrawerAndAsksPermissionAndPattern() {
        FoldersActivity activity = startFolders();

        assertTrue(RuntimeEnvironment.getApplication() instanceof HiderApplication);
        assertNotNull(activity.getSupportActionBar());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("VISIBLE", tabs.getTabAt(0).getText());
        assertEquals("INVISIBLE", tabs.getTabAt(1).getText());
        // Four drawer items, matching the identifiers 1 to 4 that
        // drawerItemsOpenSettingsInfoHelpAndQuit selects.
        assertEquals(4, activity.drawer.getDrawerItems().size());
        assertNotNull(activity.accountHeader.getView());
        // At start the screen asks for storage write permission and opens the pattern lock for a
        // result.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        ShadowActivity.IntentForResult lock = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LockPatternActivity.class.getName(), lock.intent.getComponent().getClassName());
    }

    @Test
    public void patternIsCreatedOnceThenCompared() {
        FoldersActivity first = startFolders();
        ShadowActivity.IntentForResult create = shadowOf(first).getNextStartedActivityForResult();
        // With no pattern saved yet, the lock is started with request code 1; once one is saved, a
        // later start uses code 2 to compare.
        assertEquals(1, create.requestCode);
        LockPatternActivity creator = Robolectric.buildActivity(LockPatternActivity.class, create.intent).setup().get();
        // The new pattern is drawn twice, to enter it and to confirm it. Cells 0, 4 and 8 are the
        // diagonal of the 3x3 grid.
        draw(creator, 0, 4, 8);
        draw(creator, 0, 4, 8);
        assertEquals(Activity.RESULT_OK, shadowOf(creator).getResultCode());
        // Handing the lock's result back is what makes the screen store PATTERN_LOCK_SET_KEY as
        // true.
        shadowOf(first).receiveResult(create.intent, Activity.RESULT_OK, shadowOf(creator).getResultIntent());
        assertTrue(PreferenceUtils.getPreference(first, LockAdActivity.PATTERN_LOCK_SET_KEY, false));

        PreferenceUtils.setPreference(first, SettingsActivity.stealthModeKey, true);
        FoldersActivity later = startFolders();
        assertTrue(haibison.android.lockpattern.b.a_2.a_3.a(later));
        ShadowActivity.IntentForResult compare = shadowOf(later).getNextStartedActivityForResult();
        assertEquals(2, compare.requestCode);
        LockPatternActivity comparator = Robolectric.buildActivity(LockPatternActivity.class, compare.intent).setup().get();
        draw(comparator, 0, 4, 8);
        // Cleared first, so the check below sees only what handling the result did to the
        // finishing flag.
        shadowOf(later).resetIsFinishing();
        shadowOf(later).receiveResult(compare.intent, shadowOf(comparator).getResultCode(), shadowOf(comparator).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(comparator).getResultCode());
        // A matching pattern keeps the screen open.
        assertFalse(later.isFinishing());
    }

    @Test
    public void failedPatternExitsTheApp() {
        // A stored flag saying a pattern is set makes the start ask to compare rather than create.
        PreferenceUtils.setPreference(RuntimeEnvironment.getApplication(), LockAdActivity.PATTERN_LOCK_SET_KEY, true);
        FoldersActivity activity = startFolders();
        ShadowActivity.IntentForResult compare = shadowOf(activity).getNextStartedActivityForResult();
        LockPatternActivity comparator = Robolectric.buildActivity(LockPatternActivity.class, compare.intent).setup().get();
        // Five attempts with cells 0 and 1. The lock's result code and intent after them are
        // handed back as they are, and the screen must then finish.
        for (int i = 0; i < 5; i++)
            draw(comparator, 0, 1);
        shadowOf(activity).resetIsFinishing();
        shadowOf(activity).receiveResult(compare.intent, shadowOf(comparator).getResultCode(), shadowOf(comparator).getResultIntent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void visibleTabListsPictureFoldersAndOpensHide() throws Exception {
        // Only the folder holding a picture is listed. The folder with just a text file is left
        // out while the media type is pictures.
        media("Pics/a.jpg");
        media("Docs/notes.txt");
        FoldersActivity activity = startFolders();
        GridView grid = activity.visibleFragment.gridView;
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Pics", name(grid, 0));
        // Tapping a folder opens HideActivity with that folder's absolute path as the
        // selected-folder extra.
        grid.performItemClick(null, 0, 0);
        Intent hide = shadowOf(activity).getNextStartedActivity();
        assertEquals(HideActivity.class.getName(), hide.getComponent().getClassName());
        assertEquals(path("Pics"), hide.getStringExtra(SelectionStore.selectedFolderKey));
    }

    @Test
    public void mediaTypeToggleRescansBothTabsAndSurvivesRecreation() throws Exception {
        media("Pics/a.jpg");
        media("Movies/m.mp4");
        // Files under .HF feed the INVISIBLE tab; the others feed the VISIBLE one.
        media(".HF/Clips/c.mp4");
        ActivityController<FoldersActivity> controller = Robolectric.buildActivity(FoldersActivity.class).setup();
        FoldersActivity activity = controller.get();
        RoboMenuItem item = new RoboMenuItem(R.id.action_mediatype);
        // The media-type item switches from pictures to video, swaps its icon and rescans. idle
        // lets the posted results reach both grids.
        activity.onOptionsItemSelected(item);
        idle();
        assertSame(FoldersActivity.mediaTypeVideo, FoldersActivity.mediaType);
        assertEquals(R.drawable.ic_video_white_48dp, shadowOf(item.getIcon()).getCreatedFromResId());
        assertEquals(1, activity.visibleFragment.gridView.getAdapter().getCount());
        assertEquals("Movies", name(activity.visibleFragment.gridView, 0));
        assertEquals("Clips", name(activity.hiddenFragment.gridView, 0));

        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The static field is reset first, so the value that comes back after recreation must come
        // from the saved bundle.
        FoldersActivity.mediaType = FoldersActivity.mediaTypePicture;
        Robolectric.buildActivity(FoldersActivity.class).setup(saved);
        assertEquals(FoldersActivity.mediaTypeVideo, FoldersActivity.mediaType);
    }

    @Test
    public void invisibleTabListsHiddenFoldersAndOpensUnhide() throws Exception {
        media(".HF/Pics/a.jpg");
        FoldersActivity activity = startFolders();
        GridView grid = activity.hiddenFragment.gridView;
        // From here on, tasks are dropped as if a rescan were still running. Whatever refresh
        // starts never runs, and the grid must still show the folder found at start-up.
        ShadowPausedAsyncTask.overrideExecutor(rescan -> {});   // a rescan on resume still running
        activity.hiddenFragment.refresh();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Pics", name(grid, 0));
        grid.performItemClick(null, 0, 0);
        Intent unhide = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnhideActivity.class.getName(), unhide.getComponent().getClassName());
        assertEquals(path(".HF/Pics"), unhide.getStringExtra(SelectionStore.selectedFolderKey));
    }

    @Test
    public void privacyPolicyShowsTheBundledPage() throws Exception {
        FoldersActivity activity = startFolders();
        shadowOf(activity).clickMenuItem(R.id.action_privacy_policy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The page is a WebView filling the content view and loading a bundled asset. That asset's
        // text must mention the .HF folder that hiding uses.
        assertEquals("file:///android_asset/PrivacyPolicy_HidePhotosandVideos.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open("PrivacyPolicy_HidePhotosandVideos.html")) {
            assertTrue(new Scanner(in).useDelimiter("\\A").next().contains(".HF"));
        }
    }

    @Test
    public void drawerItemsOpenSettingsInfoHelpAndQuit() {
        FoldersActivity activity = startFolders();
        // Selecting identifiers 1 to 4 in turn must run that item's action: settings, the info
        // dialog, help, then quitting.
        activity.drawer.setSelection(1L, true);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.drawer.setSelection(2L, true);
        AppInfoDialog info = (AppInfoDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // The version line comes from the package manager's versionName, put through the
        // app_info_version format string.
        assertEquals("Version 1.0", ((TextView) info.findViewById(R.id.app_info_version)).getText().toString());
        info.findViewById(R.id.app_info_close).performClick();
        assertFalse(info.isShowing());

        activity.drawer.setSelection(3L, true);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(HelpActivity.class, help).setup().get().getSupportActionBar());

        // Reset so that only quitting from item 4 can set the finishing flag.
        shadowOf(activity).resetIsFinishing();
        activity.drawer.setSelection(4L, true);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogShowsOnThe31stResumeAndOnlyTheCrossLeavesItUnrated() {
        // setup counts as resume 1 and the loop adds resumes 2 to 30, so no rate dialog appears
        // yet.
        ActivityController<FoldersActivity> controller = Robolectric.buildActivity(FoldersActivity.class).setup();
        for (int resume = 2; resume <= 30; resume++)
            controller.pause().resume();
        assertNull(controller.get().getFragmentManager().findFragmentByTag("custom-dialog"));
        // The 31st resume shows the dialog under the tag custom-dialog and resets the launch
        // counter to 0.
        controller.pause().resume();
        DialogFragment rate = (DialogFragment) controller.get().getFragmentManager().findFragmentByTag("custom-dialog");
        assertEquals(0, PreferenceUtils.getPreference(controller.get(), "RATE_LAUNCH_TIMES_COUNTER", -1));
        // Child 2 of the first row in the dialog's layout is the cross. Closing with it removes
        // the dialog and leaves APP_RATED false.
        ViewGroup root = (ViewGroup) ((ViewGroup) rate.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        idle();
        assertFalse(rate.isAdded());
        assertFalse(PreferenceUtils.getPreference(controller.get(), "APP_RATED", false));

        // With the counter set back to 30, one more resume reaches the threshold again and shows
        // the dialog anew.
        PreferenceUtils.setPreference(controller.get(), "RATE_LAUNCH_TIMES_COUNTER", 30);
        controller.pause().resume();
        rate = (DialogFragment) controller.get().getFragmentManager().findFragmentByTag("custom-dialog");
        root = (ViewGroup) ((ViewGroup) rate.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((RatingBar) root.getChildAt(1)).setRating(5);
        root.getChildAt(2).performClick();
        assertTrue(PreferenceUtils.getPreference(controller.get(), "APP_RATED", false));
        assertEquals("market://details?id=com.talridex.photoandvideohider", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void consentIsAskedOnceAndChoosesTheAdLevel() {
        // The first start leaves the screen finishing, but the consent dialog it showed is still
        // answered below.
        FoldersActivity activity = startFolders();
        assertTrue(activity.isFinishing());
        AlertDialog consent = consentDialog();
        // Accepting adds the banner view as the container's first child and builds an ad request.
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertSame(activity.adView, activity.adContainer.getChildAt(0));
        assertNotNull(activity.adRequest);

        // A second start reuses the stored answer. It shows no new consent dialog and places the
        // banner at once.
        FoldersActivity again = startFolders();
        assertSame(consent, consentDialog());
        assertSame(again.adView, again.adContainer.getChildAt(0));

        // The neutral choice must still show one banner and the negative choice none. Clearing the
        // consent_standin preferences before each start makes the dialog appear again.
        int[] buttons = {AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE};
        int[] banners = {1, 0};
        for (int i = 0; i < buttons.length; i++) {
            activity.getSharedPreferences("consent_standin", 0).edit().clear().commit();
            FoldersActivity chooser = startFolders();
            consentDialog().getButton(buttons[i]).performClick();
            idle();
            assertEquals(banners[i], chooser.adContainer.getChildCount());
        }
    }

    @Test
    public void permissionAnswerIsRecordedAndDenialExplained() {
        FoldersActivity activity = startFolders();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A granted answer sets permissionGranted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.permissionGranted);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.permissionGranted);
        assertEquals(activity.getString(R.string.cannot_grant_permession_label), ShadowToast.getTextOfLatestToast());
        // An empty result, as Android delivers when the request is interrupted, leaves the flag
        // false.
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertFalse(activity.permissionGranted);
    }
}
