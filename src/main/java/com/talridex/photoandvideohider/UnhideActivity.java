/*
 * Shows the matching files of one folder in a grid, lets the user tick files, and unhides the
 * ticked ones. onCreate lists the folder named by the selectedFolderKey extra, filtered by
 * FoldersActivity.mediaType, and hands the array to FileGridAdapter. Taps and select-all record
 * positions in SelectionStore.selectedPositions. The unhide menu action runs a FileOperationTask
 * with this activity as its callback, and refresh relists the folder through loadFiles when a
 * selection exists. onCreate also counts visits in a preference and requests an interstitial ad
 * once the count reaches adThreshold.
 */
package com.talridex.photoandvideohider;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.List;

public class UnhideActivity extends LockAdActivity implements Refreshable {
    /**
     * Preference key for the number of visits since the counter was last reset.
     */
    public static String AD_COUNTER_KEY = "M_INTERSTITIAL_AD_COUNTER";
    GridView gridView;
    File[] files;
    List<File> fileList;
    Toolbar toolbar;
    FileGridAdapter adapter;
    String folderPath;
    File folder;
    /**
     * Starting from a stored 0, the first two openings raise the count to 1 and then 2, so the
     * third opening is the first to reach the threshold and request an interstitial.
     */
    int adThreshold = 2;
    int adCounter = 0;
    /**
     * Compared against lowercased names, so "A.JPG" matches through "jpg".
     */
    final String[] imageExtensions = new String[] {
            "jpg",
            "png",
            "jpeg",
            "JPG",
            "PNG",
            "JPEG"
    };
    final String[] videoExtensions = new String[] {
            "mp4",
            "avi",
            "3gp",
            "wmv",
            "flv",
            "amv"
    };
    com.google.android.gms.ads.h interstitialAd;

    /**
     * Shows only a toast when no position is selected, so a refresh with an empty selection leaves
     * the grid as it is.
     */
    void loadFiles(){
        if(SelectionStore.selectedPositions.isEmpty()){
            Toast.makeText(UnhideActivity.this, getResources().getString(R.string.message_unhide), Toast.LENGTH_LONG).show();
            return;
        }
        if(FoldersActivity.mediaType == FoldersActivity.mediaTypeVideo){
            files = folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    for (String ext : videoExtensions) {
                        if (pathname.getName().toLowerCase().endsWith(ext)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        else {
            files = folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    for (String ext : imageExtensions) {
                        if (pathname.getName().toLowerCase().endsWith(ext)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        // Cleared before the new array reaches the adapter, because stored positions refer to the
        // old listing and would point at other files once the list has shrunk.
        SelectionStore.selectedPositions.clear();
        adapter.setFiles(files);
        adapter.notifyDataSetChanged();
        // Rebuilt so that fileList wraps the newly listed array.
        fileList = Arrays.asList(files);
    }

    @Override
    public void refresh() {
        loadFiles();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unhide);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.unhide_activity_title));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StorageUtils.loadLocations(getApplicationContext());
        adContainer = (LinearLayout) findViewById(R.id.adscontainer);
        interstitialAd = new com.google.android.gms.ads.h(this);
        interstitialAd.a(getResources().getString(R.string.ads_interstitial_id));
        // At or above the threshold the stored value is saved unchanged, so it stays there until
        // the listener resets it to 0.
        adCounter = PreferenceUtils.getPreference(this, AD_COUNTER_KEY, 0);
        if(adCounter >= adThreshold) {
            // A load is requested only when loadAd has already built fallbackAdRequest.
            if(fallbackAdRequest != null){
                interstitialAd.a(fallbackAdRequest);
            }
            interstitialAd.a(new com.google.android.gms.ads.a_2() {
                @Override
                public void a() {
                    // Only when interstitialAd.a() returns true is b() called and the counter
                    // reset to 0 and saved.
                    if (interstitialAd.a()) {
                        interstitialAd.b();
                        adCounter = 0;
                        PreferenceUtils.setPreference(UnhideActivity.this, AD_COUNTER_KEY, adCounter);
                    }
                }
            });
        }
        else{
            adCounter++;
        }
        // This save runs before the listener can reset the counter; the listener saves its reset.
        PreferenceUtils.setPreference(this, AD_COUNTER_KEY, adCounter);
        gridView = (GridView) findViewById(R.id.infolder_grid_view);
        folderPath = getIntent().getExtras().getString(SelectionStore.selectedFolderKey);
        // Two columns in portrait, five in any other orientation.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            gridView.setNumColumns(2);
        }
        else {
            gridView.setNumColumns(5);
        }
        folder = new File(folderPath);
        if(FoldersActivity.mediaType == FoldersActivity.mediaTypeVideo) {
            files = folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    for (String ext : videoExtensions) {
                        if (pathname.getName().toLowerCase().endsWith(ext)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        else {
            files = folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    for (String ext : imageExtensions) {
                        if (pathname.getName().toLowerCase().endsWith(ext)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        // Arrays.asList gives a fixed-size list backed by the same array.
        fileList = Arrays.asList(files);
        adapter = new FileGridAdapter(this, this, files);
        gridView.setAdapter(adapter);
        // Each tap toggles the cell's checkbox and the stored position together, so the two stay
        // in step.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox selectCheckBox = (CheckBox) view.findViewById(R.id.selected_checkbox);
                if(selectCheckBox.isChecked()){
                    selectCheckBox.setChecked(false);
                    // The position is stored as a string, so this calls remove(Object) and deletes
                    // that value, not the element at that index.
                    SelectionStore.selectedPositions.remove(position + "");
                }
                else {
                    selectCheckBox.setChecked(true);
                    SelectionStore.selectedPositions.add(position + "");
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_unhide, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_unhide) {
            // The task gets the adapter and the UNHIDE_TYPE mode; setCallback receives this
            // activity, which implements Refreshable.
            FileOperationTask unhideFilesTask = new FileOperationTask(this, UnhideActivity.this, adapter, FileOperationTask.UNHIDE_TYPE);
            unhideFilesTask.setCallback(this);
            unhideFilesTask.execute();
            return true;
        }
        else if (id == R.id.action_selectall) {
            // Adds every position from 0 to getCount() - 1 that is not stored yet, so a repeated
            // select-all adds no duplicates; the grid is redrawn afterwards.
            for(int i = 0; i < adapter.getCount(); i++){
                if(!SelectionStore.selectedPositions.contains(i + "")){
                    SelectionStore.selectedPositions.add(i + "");
                }
            }
            adapter.notifyDataSetChanged();
            return true;
        }
        else if (id == android.R.id.home ) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
