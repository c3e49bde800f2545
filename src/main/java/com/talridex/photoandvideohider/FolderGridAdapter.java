/*
 * Supplies grid cells for folders, where each entry is a map holding the folder under
 * folderLocationKey and optionally a preview file under lastEditedFileKey. A cell shows the
 * folder's name, a folder or image icon, and the preview file's image through the shared Universal
 * Image Loader singleton. It keeps no selection state; a tap's position is resolved by the hosting
 * fragment.
 */
package com.talridex.photoandvideohider;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FolderGridAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater inflater;
    /**
     * Every map must hold a non-null File under folderLocationKey, because getView calls getName
     * on it; the lastEditedFileKey entry may be missing.
     */
    ArrayList<HashMap<String,File>> entries;
    ContentResolver resolver;
    DisplayImageOptions displayOptions;
    ImageLoaderConfiguration loaderConfig;
    ImageLoader imageLoader;
    int selectedIndex = 0;
    int visibleCount = 0;

    public FolderGridAdapter(Context context,Activity activity,ArrayList<HashMap<String,File>> entries) {

        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is kept by reference, not copied, so changes made to the caller's list appear
        // in later getView and getCount calls.
        this.entries = entries;

        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (this.entries ==null) {
            this.entries = new ArrayList<>();
        }
        resolver = this.context.getContentResolver();
        // Same options as FileGridAdapter: placeholder for loading, empty URIs and failures,
        // in-memory caching, and 2-byte RGB_565 bitmaps decoded at an integer sample size.
        displayOptions
                = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_holder)
                .showImageForEmptyUri(R.drawable.image_holder)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.image_holder)
                .build();

        loaderConfig = new ImageLoaderConfiguration.Builder(this.context)
                .defaultDisplayImageOptions(displayOptions)
                .build();
        imageLoader =  ImageLoader.getInstance();
        imageLoader.init(loaderConfig);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int index) {
        return entries.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {

        FolderViewHolder holder;

        // A cell is inflated only when no recycled view is passed in; the holder in the tag caches
        // the child lookups, and the checkbox is left as the layout defines it.
        if (view == null) {
            holder = new FolderViewHolder();
            view = inflater.inflate(R.layout.grid_item_layout, null);
            holder.preview = (ImageView) view.findViewById(R.id.image_preview);
            holder.nameView = (TextView) view.findViewById(R.id.file_name);
            holder.typeIcon = (ImageView) view.findViewById(R.id.filetype_icon);
            view.setTag(holder);
        } else {
            holder = (FolderViewHolder) view.getTag();
        }

        File file = entries.get(index).get(SelectionStore.folderLocationKey);
        File latestFile = entries.get(index).get(SelectionStore.lastEditedFileKey);
        String filename = file.getName();

        holder.nameView.setText(filename);
        // A directory gets the folder icon; an entry that is a plain file gets the image icon.
        if (file.isDirectory())
            holder.typeIcon.setBackgroundResource(R.drawable.folder_icon);
        else
            holder.typeIcon.setBackgroundResource(R.drawable.image_icon);

        String imageUri;
        // Without a latest file the empty uri cancels the cell's earlier load and shows the
        // placeholder, so a recycled cell keeps no preview of another folder.
        if (latestFile!=null) {
            imageUri = latestFile.toURI().toString().replace("file:/", "file:///") ;
            imageLoader.displayImage(Uri.decode(imageUri),holder.preview,displayOptions);
        }
        else
            imageLoader.displayImage(null,holder.preview,displayOptions);

        return view;
    }

    public class FolderViewHolder {
        ImageView typeIcon;
        TextView nameView;
        ImageView preview;
    }
}
