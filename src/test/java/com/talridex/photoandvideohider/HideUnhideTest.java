/*
 * Runs HideActivity and UnhideActivity on real files. Each test creates media under the test
 * storage and opens a screen on one folder. It then selects files by tapping grid cells or the
 * select-all item and triggers hide or unhide from the menu. Finally it checks where the files
 * ended up, what LocationStore recorded, which toast was shown and the shared selection list.
 */
package com.talridex.photoandvideohider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class HideUnhideTest extends HiderTestBase {

    @Test
    public void chosenFilesAreHiddenWithTheirOriginRecorded() throws Exception {
        media("Pics/a.jpg");
        media("Pics/b.jpg");
        HideActivity activity = startOnFolder(HideActivity.class, "Pics");
        tap(activity.gridView, 0);
        tap(activity.gridView, 1);
        // Two taps have selected both files. idle lets the move finish and the grid reload.
        shadowOf(activity).clickMenuItem(R.id.action_hide);
        idle();

        // Hiding moves the files under .HF, writes a .nomedia file into the hidden folder and
        // records the original folder of each moved file.
        File hidden = new File(STORAGE, ".HF/Pics");
        assertEquals(0, new File(STORAGE, "Pics").list().length);
        assertTrue(new File(hidden, "a.jpg").exists() && new File(hidden, "b.jpg").exists());
        assertTrue(new File(hidden, ".nomedia").exists());
        assertEquals(path("Pics"), new LocationStore(activity).findOriginalLocation(path(".HF/Pics/b.jpg")));
        assertEquals(0, activity.gridView.getAdapter().getCount());

        // A second folder also named Pics must not merge into the first: it goes to .HF/Pics (2).
        // Each file holds its source path as written by media, which shows that neither a.jpg was
        // overwritten.
        media("Other/Pics/a.jpg");
        HideActivity other = startOnFolder(HideActivity.class, "Other/Pics");
        tap(other.gridView, 0);
        shadowOf(other).clickMenuItem(R.id.action_hide);
        idle();
        assertEquals("Pics/a.jpg", Files.readString(new File(hidden, "a.jpg").toPath()));
        assertEquals("Other/Pics/a.jpg", Files.readString(new File(STORAGE, ".HF/Pics (2)/a.jpg").toPath()));
        assertEquals(path("Other/Pics"), new LocationStore(other).findOriginalLocation(path(".HF/Pics (2)/a.jpg")));
    }

    @Test
    public void unhideReturnsFilesToTheirFolderOrToRecovered() throws Exception {
        media(".HF/Pics/a.jpg");
        media(".HF/Pics/b.jpg");
        LocationStore store = new LocationStore(RuntimeEnvironment.getApplication());
        // Only a.jpg has a recorded origin; b.jpg has none and so goes to FILES_HIDER_RECOVERED.
        store.insertLocation(path(".HF/Pics/a.jpg"), path("Pics"));
        UnhideActivity activity = startOnFolder(UnhideActivity.class, ".HF/Pics");
        // Opening the unhide screen once adds one to the ad counter.
        assertEquals(1, PreferenceUtils.getPreference(activity, UnhideActivity.AD_COUNTER_KEY, 0));
        shadowOf(activity).clickMenuItem(R.id.action_selectall);
        shadowOf(activity).clickMenuItem(R.id.action_unhide);
        idle();

        assertTrue(new File(STORAGE, "Pics/a.jpg").exists());
        assertTrue(new File(STORAGE, "FILES_HIDER_RECOVERED/b.jpg").exists());
        assertFalse(new File(STORAGE, ".HF/Pics/a.jpg").exists());
        // Unhiding deletes the file's location record.
        assertNull(store.findOriginalLocation(path(".HF/Pics/a.jpg")));
        assertEquals(0, activity.gridView.getAdapter().getCount());
    }

    @Test
    public void nothingChosenShowsAToastAndMovesNoFile() throws Exception {
        media("Pics/a.jpg");
        media(".HF/Pics/b.jpg");
        HideActivity hide = startOnFolder(HideActivity.class, "Pics");
        // With nothing selected, each action only shows its toast. Both files stay where they are,
        // and the hide grid still lists its one file.
        shadowOf(hide).clickMenuItem(R.id.action_hide);
        idle();
        assertEquals(hide.getString(R.string.message_hide), ShadowToast.getTextOfLatestToast());

        UnhideActivity unhide = startOnFolder(UnhideActivity.class, ".HF/Pics");
        shadowOf(unhide).clickMenuItem(R.id.action_unhide);
        idle();
        assertEquals(unhide.getString(R.string.message_unhide), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(STORAGE, "Pics/a.jpg").exists() && new File(STORAGE, ".HF/Pics/b.jpg").exists());
        assertEquals(1, hide.gridView.getAdapter().getCount());
    }

    @Test
    public void selectAllThenTapsKeepOneEntryPerPosition() throws Exception {
        media("Pics/a.jpg");
        media("Pics/b.jpg");
        HideActivity activity = startOnFolder(HideActivity.class, "Pics");
        // Select all picks positions 0 and 1, and tapping 0 deselects it, leaving "1". Later taps
        // turn 0 back on and toggle 1 off and on again. A final select all then yields each
        // position exactly once, in order.
        shadowOf(activity).clickMenuItem(R.id.action_selectall);
        tap(activity.gridView, 0);
        assertEquals(Arrays.asList("1"), SelectionStore.selectedHidePositions);
        tap(activity.gridView, 0);
        tap(activity.gridView, 1);
        tap(activity.gridView, 1);
        shadowOf(activity).clickMenuItem(R.id.action_selectall);
        assertEquals(Arrays.asList("0", "1"), SelectionStore.selectedHidePositions);
    }

    @Test
    public void filesListedFollowTheMediaType() throws Exception {
        // Extensions match regardless of case, so a.JPG counts as a picture; the text file shows
        // up in neither mode.
        media("Mixed/a.JPG");
        media("Mixed/m.mp4");
        media("Mixed/notes.txt");
        GridView pictures = startOnFolder(HideActivity.class, "Mixed").gridView;
        assertEquals(1, pictures.getAdapter().getCount());
        assertEquals("a.JPG", name(pictures, 0));
        // Switching the static media type to video makes the next screen list only the mp4.
        FoldersActivity.mediaType = FoldersActivity.mediaTypeVideo;
        GridView videos = startOnFolder(UnhideActivity.class, "Mixed").gridView;
        assertEquals(1, videos.getAdapter().getCount());
        assertEquals("m.mp4", name(videos, 0));
    }
}
