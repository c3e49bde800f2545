/*
 * Shows the folders of hidden files in a grid and opens UnhideActivity for the folder the user
 * taps. Each resume calls refresh, which either binds a FolderGridAdapter to the shared
 * SelectionStore.hiddenFolderEntries or starts a HiddenMediaLoadTask that scans the hidden
 * directory and is given the grid to fill. A tap resolves its position against
 * SelectionStore.hiddenFolders, so that list must be in the same order as the grid's entries.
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
import android.widget.RelativeLayout;

public class HiddenFilesFragment extends Fragment {

    GridView gridView;
    FolderGridAdapter adapter;
    boolean useCache = true;
    TabsPagerAdapter listener;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstances) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_invisible, container, false);
        gridView = (GridView)view.findViewById(R.id.invisible_grid_view);
        // Portrait shows 2 columns; any other orientation shows 5.
        gridView.setNumColumns(
                getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 2:5);
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
    }

    public void setListener(TabsPagerAdapter listener) { this.listener = listener; }

    /**
     * gridView is assigned in onCreateView, which the fragment lifecycle runs before onResume, so
     * the grid exists when onResume calls this.
     */
    public void refresh() {

        // The shared lists stay as the grid shows them until the scan hands over its own.
        if (!useCache && !SelectionStore.hiddenFolderEntries.isEmpty()) {
            adapter = new FolderGridAdapter(getActivity(), getActivity(), SelectionStore.hiddenFolderEntries);
            gridView.setAdapter(adapter);
        }
        else
            new HiddenMediaLoadTask(
                    StorageUtils.getHiddenDir().getAbsolutePath(), getActivity(), getActivity(),gridView)
                    .execute();

        // The listener is set again on every refresh; the position indexes hiddenFolders, not the
        // adapter's entries.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),UnhideActivity.class);
                Bundle bundle = new Bundle();
                String folderPositionPath = SelectionStore.hiddenFolders.get(position).getAbsolutePath();
                // The folder's absolute path reaches UnhideActivity under selectedFolderKey.
                bundle.putString(SelectionStore.selectedFolderKey,folderPositionPath);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }
}
