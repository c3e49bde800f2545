package com.talridex.photoandvideohider;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here (README: mvn test -Dtest=AppStart -Dstorage=DIR).
 * External storage is DIR; HiderApplication and FoldersActivity start as on a device. Once the scan
 * has ended it prints the tabs, the folders of the VISIBLE grid and the activity that the screen
 * started next, and saves a screenshot to -Dscreenshot (target/start.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(new File(System.getProperty("storage")).getAbsoluteFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FoldersActivity activity = Robolectric.setupActivity(FoldersActivity.class);
        GridView grid = activity.visibleFragment.gridView;
        for (long end = System.currentTimeMillis() + 60000; grid.getAdapter() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        TabLayout tabs = activity.findViewById(R.id.tabs);
        StringBuilder shown = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++)
            shown.append(' ').append(tabs.getTabAt(i).getText());
        shown.append("\nVISIBLE grid:");
        ListAdapter folders = grid.getAdapter();
        for (int i = 0; folders != null && i < folders.getCount(); i++)
            shown.append("\n  ").append(((TextView) folders.getView(i, null, grid).findViewById(R.id.file_name)).getText());
        Intent next = shadowOf(activity).getNextStartedActivity();
        shown.append("\nStarted next: ").append(next == null ? "nothing" : next.getComponent().getClassName());
        System.out.println(shown);

        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File shot = new File(System.getProperty("screenshot", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(shot)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + shot.getAbsolutePath());
    }
}
