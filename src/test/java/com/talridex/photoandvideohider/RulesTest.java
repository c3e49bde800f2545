/*
 * Pins down four separate behaviours: how duplicate location records are handled, which folders a
 * media scan keeps and which file previews each, how a recycled grid cell resets its preview, and
 * how unscramble turns a string back.
 */
package com.talridex.photoandvideohider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RulesTest extends HiderTestBase {

    @Test
    public void aSecondRecordForAHiddenPathKeepsTheFirstOrigin() {
        LocationStore store = new LocationStore(RuntimeEnvironment.getApplication());
        store.insertLocation("/s/.HF/Pics/a.jpg", "/s/Pics");
        // This is the same hidden path with a different origin, so the store is expected neither
        // to overwrite the first origin nor to add a second record.
        store.insertLocation("/s/.HF/Pics/a.jpg", "/s/Other/Pics");
        assertEquals("/s/Pics", store.findOriginalLocation("/s/.HF/Pics/a.jpg"));
        assertEquals(1, store.getAllLocations().size());
    }

    @Test
    public void scanSkipsNomediaAndDotFoldersAndPreviewsTheNewestFile() throws Exception {
        // Only the order of these times matters: new.png (3,000,000 ms) is newer than old.jpg
        // (1,000,000 ms), so it must be the preview for Pics whatever the file type.
        media("Pics/old.jpg").setLastModified(1000000L);
        media("Pics/new.png").setLastModified(3000000L);
        media("Pics/Sub/c.jpeg");
        media("Quiet/x.jpg");
        // The .nomedia file excludes Quiet even though it holds x.jpg, and .thumbs is excluded for
        // its leading dot, so neither appears in the expected list.
        media("Quiet/.nomedia");
        media(".thumbs/y.jpg");
        ScanMediaTask scan = new ScanMediaTask(new ArrayList<>(Arrays.asList(STORAGE.getPath())), null, null, null);
        scan.scanFolders();

        // Sub is expected as a folder of its own, listed after its parent; the comparison checks
        // order as well as contents.
        assertEquals(Arrays.asList(new File(path("Pics")), new File(path("Pics/Sub"))), scan.mediaFolders);
        assertEquals(new File(path("Pics/new.png")),
                scan.folderEntries.get(0).get(SelectionStore.lastEditedFileKey));
    }

    @Test
    public void aRecycledFolderCellWithoutANewestFileShowsThePlaceholder() throws Exception {
        HashMap<String, File> withPreview = new HashMap<>(Map.of(SelectionStore.folderLocationKey, new File(path("Pics")),
                SelectionStore.lastEditedFileKey, media("Pics/a.jpg")));
        // This entry has no lastEditedFileKey, which is the case under test.
        HashMap<String, File> withoutPreview = new HashMap<>(Map.of(SelectionStore.folderLocationKey, new File(path("Empty"))));
        FolderGridAdapter adapter = new FolderGridAdapter(RuntimeEnvironment.getApplication(), null,
                new ArrayList<>(Arrays.asList(withPreview, withoutPreview)));
        View cell = adapter.getView(0, null, null);
        ImageView preview = cell.findViewById(R.id.image_preview);
        preview.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));   // the loaded preview of Pics
        // Passes the cell that still shows the bitmap for Pics as convertView; the adapter must
        // replace that stale image, or Empty would show the preview of Pics.
        adapter.getView(1, cell, null);
        assertEquals(R.drawable.image_holder, shadowOf(preview.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unscrambleShiftsBackByTwoAndReverses() {
        // The expectations match reversing the string and lowering each character code by two:
        // "edc" reversed is "cde", which becomes "abc"; in the second case '|' (124) becomes 'z'
        // (122) and '0' becomes '.'.
        assertEquals("abc", PackageVerifier.unscramble("edc"));
        assertEquals("a.1z", PackageVerifier.unscramble("|30c"));
    }
}
