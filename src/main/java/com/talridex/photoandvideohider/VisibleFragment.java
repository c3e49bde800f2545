/*
 * Shows a grid whose items open HideActivity with the tapped folder's absolute path. Storage paths
 * are read once in onCreate, onCreateView inflates the layout and sets the column count, and
 * setupGrid, run on each resume and by TabsPagerAdapter.refreshFragments, resets the shared
 * SelectionStore lists and starts a ScanMediaTask over those paths. setPagerAdapter only stores
 * the pager adapter.
 */
package com.talridex.photoandvideohider;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

public class VisibleFragment extends Fragment {

    GridView gridView;
    FolderGridAdapter mediaAdapter;
    View rootView;

    ScanMediaTask loadTask;
    TabsPagerAdapter pagerAdapter;

    ArrayList<String> paths;


    public VisibleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_visible, container, false);

        gridView = (GridView) rootView.findViewById(R.id.visible_grid_view);

        // set number of columns for grid
        if (this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            gridView.setNumColumns(2);
        } else {
            gridView.setNumColumns(5);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and onResume, so the call to setupGrid from onResume
        // sees this list already filled.
        paths = StorageUtils.getAllStoragePaths();
    }

    public void setPagerAdapter(TabsPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    public void setupGrid() {

        // new shared media lists: the grid keeps the old ones until the scan hands over its own
        SelectionStore.mediaFolders = new ArrayList<>();
        SelectionStore.folderEntries = new ArrayList<>();

        if (SelectionStore.folderEntries.isEmpty()) {

            // With no storage paths no task starts and no adapter is set here, so the grid keeps
            // whatever adapter it already had.
            if (!paths.isEmpty()) {

                // execute loading task
                loadTask = new ScanMediaTask(paths, getActivity(), getActivity(), gridView);
                loadTask.execute();

            }

        } else {

            // drop in adapter
            mediaAdapter = new FolderGridAdapter(getActivity(), getActivity(), SelectionStore.folderEntries);
            gridView.setAdapter(mediaAdapter);

        }

        // Set on every setupGrid call; each call replaces the previous listener on the same grid.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VisibleFragment.this.getActivity(), HideActivity.class);

                Bundle bundle = new Bundle();
                // The click position indexes SelectionStore.mediaFolders. That list must match the
                // grid's items in order and length, or get(position) may throw or open the wrong
                // folder.
                bundle.putString(SelectionStore.selectedFolderKey, SelectionStore.mediaFolders.get(position).getAbsolutePath());
                intent.putExtras(bundle);

                VisibleFragment.this.getActivity().startActivity(intent);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();

        // reload grid
        setupGrid();

    }


}
