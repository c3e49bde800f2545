/*
 * Shared setup and helpers for the app's Robolectric tests. Before each test it empties the
 * storage folder, points the emulated external storage at it and resets static state. The helpers
 * create files, turn relative names into absolute paths, start screens on a folder, drain the main
 * looper and read or tap grid cells.
 */
package com.talridex.photoandvideohider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;

/**
 * Every test runs on real files in one external storage folder (StorageUtils fixes its paths when
 * it loads), with the app's tasks run at once and the shared selection state reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HiderTestBase {
    static final File STORAGE = new File("target/test-storage").getAbsoluteFile();

    @Before
    public void resetStorage() throws IOException {
        // Deepest paths come first, so files and subfolders are deleted before the folders that
        // hold them; a non-empty folder cannot be deleted.
        if (STORAGE.exists())
            Files.walk(STORAGE.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        STORAGE.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runnable::run executes each submitted task on the calling thread straight away.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Static fields outlive a single test, so the media type and SelectionStore.folderMaps go
        // back to their defaults.
        FoldersActivity.mediaType = FoldersActivity.mediaTypePicture;
        SelectionStore.folderMaps = null;
    }

    static File media(String path) throws IOException {
        File file = new File(STORAGE, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each file holds its own relative path as bytes, so a test can tell which source a
            // moved file came from.
            out.write(path.getBytes());
        }
        return file;
    }

    static String path(String relative) {
        return new File(STORAGE, relative).getAbsolutePath();
    }

    static FoldersActivity startFolders() {
        return Robolectric.setupActivity(FoldersActivity.class);
    }

    static <T extends Activity> T startOnFolder(Class<T> screen, String folder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(SelectionStore.selectedFolderKey, path(folder));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String name(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.file_name)).getText().toString();
    }

    static void tap(GridView grid, int position) {
        // Passes the cell's own view and uses the position as the item id, as a real tap would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Taps cells of the pattern lock's 3x3 grid, then Done. */
    static void draw(Activity lock, int... cells) {
        ViewGroup root = (ViewGroup) ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0);
        // Row children start at index 1 and Done is child 4. For example, cell 5 taps row child 1
        // + 5/3 = 2, column 5 % 3 = 2.
        for (int cell : cells)
            ((ViewGroup) root.getChildAt(1 + cell / 3)).getChildAt(cell % 3).performClick();
        root.getChildAt(4).performClick();
    }
}
