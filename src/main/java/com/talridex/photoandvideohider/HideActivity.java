/*
 * Lists one folder's files whose names end in a picture or video extension, chosen by the shared
 * FoldersActivity.mediaType, and shows them in a grid through FileGridAdapter. Tapping a cell
 * flips its checkbox and adds or removes that position's string in
 * SelectionStore.selectedHidePositions; select-all adds every position. The hide action starts a
 * FileOperationTask over the adapter, with this activity registered as its Refreshable. refresh()
 * re-lists the folder, clears the selection and hands the new array to the adapter.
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

/**
 * Shows one folder's images or videos in a grid. Selected items are kept in
 * SelectionStore.selectedHidePositions as grid positions written as strings.
 */
public class HideActivity extends LockAdActivity implements Refreshable {

    Toolbar toolbar;
    String folderPath;
    GridView gridView;
    FileGridAdapter fileAdapter;
    File[] files;
    File folder;
    LocationStore locationStore;
    /**
     * File names are lowercased before the suffix test in each filter, so a match does not depend
     * on the case of the name.
     */
    final String[] imageExtensions = new String[]{"jpg", "png", "jpeg", "JPG", "PNG", "JPEG"};
    final String[] videoExtensions = new String[]{"mp4", "avi", "3gp", "wmv", "flv", "amv"};

    public void loadFiles ()
    {
        // When the selection is empty, the folder is not re-listed and only the message_hide toast
        // appears.
        if (!SelectionStore.selectedHidePositions.isEmpty())
        {
            // Uses the same filters as onCreate, so the rebuilt grid follows the current media
            // type.
            if(FoldersActivity.mediaType==FoldersActivity.mediaTypeVideo) {
                files = folder.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        boolean isValid;
                        for (String ext : videoExtensions) {
                            isValid =
                                    pathname.getName().toLowerCase().endsWith(ext);
                            if (isValid)
                                return true;
                        }
                        return false;
                    }
                });
            }
            else {
                files = folder.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        boolean isValid;
                        for (String ext : imageExtensions) {
                            isValid =
                                    pathname.getName().toLowerCase().endsWith(ext);
                            if (isValid)
                                return true;
                        }
                        return false;
                    }
                });
            }

            // The selection is cleared before the adapter gets the new array, because the stored
            // positions point into the old listing.
            SelectionStore.selectedHidePositions.clear();
            fileAdapter.setFiles(files);
            fileAdapter.notifyDataSetChanged();
        }
        else
        {
            //nothing selected case
            Toast.makeText(this,
                    getResources ().getString(R.string.message_hide),
                    Toast.LENGTH_LONG)
                    .show();
        }

    }

    @Override
    public void refresh() {
        loadFiles();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide);

        //Initialize the toolbar, and make back possible
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string
                .hide_activity_title));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        StorageUtils.loadLocations(getApplicationContext());

        adContainer = (LinearLayout) findViewById(R.id.adscontainer);

        //Initialize location store
        locationStore = new LocationStore(getApplicationContext());

        gridView = (GridView) findViewById(R.id.infolder_grid_view);
        // The caller must put the folder path in the intent extras under
        // SelectionStore.selectedFolderKey.
        folderPath =
                getIntent().getExtras().getString(SelectionStore.selectedFolderKey);
        // Two columns in portrait, five in any other orientation.
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            gridView.setNumColumns(2);
        } else {
            gridView.setNumColumns(5);
        }
        folder = new File(folderPath);
        if(FoldersActivity.mediaType==FoldersActivity.mediaTypeVideo) {
            // File.listFiles returns null if the path is not a readable directory, and that value
            // is passed to the adapter unchanged.
            files = folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    boolean isValid;
                    for (String ext : videoExtensions) {
                        isValid =
                                pathname.getName().toLowerCase().endsWith(ext);
                        if (isValid)
                            return true;
                    }
                    return false;
                }
            });
        }else {
            files = folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    boolean isValid;
                    for (String ext : imageExtensions) {
                        isValid =
                                pathname.getName().toLowerCase().endsWith(ext);
                        if (isValid)
                            return true;
                    }
                    return false;
                }
            });
        }

        fileAdapter = new FileGridAdapter(this, this, files);
        gridView.setAdapter(fileAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> viewGroup, View view, int pos, long id)
            {
                // Positions are stored as decimal strings, so pos 4 becomes "4". The contains
                // check keeps each position in the store only once.
                CheckBox chk = (CheckBox) view.findViewById(R.id.selected_checkbox);
                if (chk.isChecked()) {
                    chk.setChecked(false);
                    //removing the position from the selection
                    // it means the item is unselected
                    SelectionStore.selectedHidePositions.remove("" + pos);
                } else {
                    chk.setChecked(true);
                    //it means the item is selected
                    //now the position is added to the selection that the
                    // file hide task will use.
                    if (!SelectionStore.selectedHidePositions.contains("" + pos))
                        SelectionStore.selectedHidePositions.add("" + pos);
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_hide, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_hide) {
            // This activity serves as the task's context and, through setCallback, as the
            // Refreshable whose refresh() reloads the grid.
            FileOperationTask task = new FileOperationTask(this, this,
                    fileAdapter,FileOperationTask.HIDE_TYPE);
            task.setCallback(this);
            task.execute();
            return true;
        } else if (id == R.id.action_selectall) {
            // Adds "0" up to count-1 as strings and skips any already present; a 3-item grid
            // yields "0", "1" and "2". notifyDataSetChanged then rebinds the cells.
            for (int i = 0; i < fileAdapter.getCount(); i++) {
                if (!SelectionStore.selectedHidePositions.contains("" + i))
                    SelectionStore.selectedHidePositions.add("" + i);
            }
            fileAdapter.notifyDataSetChanged();
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
