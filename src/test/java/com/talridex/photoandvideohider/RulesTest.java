package com.talridex.photoandvideohider;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class RulesTest extends HiderTestBase {

    @Test
    public void aSecondRecordForAHiddenPathKeepsTheFirstOrigin() {
        LocationStore store = new LocationStore(RuntimeEnvironment.getApplication());
        store.insertLocation("/s/.HF/Pics/a.jpg", "/s/Pics");
        store.insertLocation("/s/.HF/Pics/a.jpg", "/s/Other/Pics");
        assertEquals("/s/Pics", store.findOriginalLocation("/s/.HF/Pics/a.jpg"));
        assertEquals(1, store.getAllLocations().size());
    }

    @Test
    public void scanSkipsNomediaAndDotFoldersAndPreviewsTheNewestFile() throws Exception {
        media("Pics/old.jpg").setLastModified(1000000L);
        media("Pics/new.png").setLastModified(3000000L);
        media("Pics/Sub/c.jpeg");
        media("Quiet/x.jpg");
        media("Quiet/.nomedia");
        media(".thumbs/y.jpg");
        SelectionStore.mediaFolders.clear();
        SelectionStore.folderEntries.clear();
        new ScanMediaTask(new ArrayList<>(Arrays.asList(STORAGE.getPath())), null, null, null).scanFolders();

        assertEquals(Arrays.asList(new File(path("Pics")), new File(path("Pics/Sub"))), SelectionStore.mediaFolders);
        assertEquals(new File(path("Pics/new.png")),
                SelectionStore.folderEntries.get(0).get(SelectionStore.lastEditedFileKey));
    }

    @Test
    public void unscrambleShiftsBackByTwoAndReverses() {
        assertEquals("abc", PackageVerifier.unscramble("edc"));
        assertEquals("a.1z", PackageVerifier.unscramble("|30c"));
    }
}
