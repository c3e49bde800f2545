/*
 * Supplies one grid cell per file in an array, showing the file name, an image icon, a checkbox
 * that mirrors shared selection state, and a preview loaded asynchronously through the Universal
 * Image Loader singleton. Selected positions live in SelectionStore as decimal strings of indices.
 * Which selection list a cell reads depends on whether the host activity's simple class name
 * matches HideActivity. FileOperationTask later turns those positions back into files through
 * getItem, so the array order must not change between selecting and running the task.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

public class FileGridAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater inflater;
    File[] files;
    ContentResolver resolver;
    DisplayImageOptions displayOptions;
    ImageLoaderConfiguration loaderConfig;
    ImageLoader imageLoader;
    Activity activity;

    public FileGridAdapter(Context context,Activity activity,File[] files) {

        this.context = context;
        // Both selection lists are emptied on every construction, so indices chosen against an
        // earlier file array cannot select files in this one.
        SelectionStore.selectedPositions.clear();
        SelectionStore.selectedHidePositions.clear();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.files = files;
        this.activity = activity;

        // A null array becomes an empty one, so getCount returns 0 instead of throwing.
        if (this.files==null) {
            this.files = new File[0];
        }
        resolver = this.context.getContentResolver();
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves memory per
        // cached preview; IN_SAMPLE_INT decodes downsampled by an integer factor, and the
        // placeholder covers loading, empty URIs and failures.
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
        // The loader is the process-wide singleton, and FolderGridAdapter initializes it with
        // identical options.
        imageLoader =  ImageLoader.getInstance();
        imageLoader.init(loaderConfig);
    }

    /**
     * The array is replaced as given, without the constructor's null-to-empty substitution or
     * selection reset.
     */
    public void setFiles(File[] files) {this.files = files;}

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public Object getItem(int index) {
        return files[index];
    }

    @Override
    public long getItemId(int index) {
        // The id is just the position, so it names a different file once setFiles changes the
        // array.
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {

        FileViewHolder holder;

        // A cell is inflated and its child views looked up only when no recycled view is passed
        // in; the holder kept in the tag saves those lookups on reuse.
        if (view == null) {
            holder = new FileViewHolder();
            view = inflater.inflate(R.layout.grid_item_layout, null);
            holder.preview = (ImageView) view.findViewById(R.id.image_preview);
            holder.nameView = (TextView) view.findViewById(R.id.file_name);
            holder.typeIcon = (ImageView) view.findViewById(R.id.filetype_icon);
            holder.checkBox = (CheckBox) view.findViewById(R.id.selected_checkbox);
            // FolderGridAdapter uses the same layout and never touches this checkbox; here it is
            // always made visible.
            holder.checkBox.setVisibility(View.VISIBLE);
            view.setTag(holder);
        } else {
            holder = (FileViewHolder) view.getTag();
        }


        File file = files[index];
        String filename = file.getName();
        holder.nameView.setText(filename);
        // Every entry gets the image icon, whatever the file type.
        holder.typeIcon.setBackgroundResource(R.drawable.image_icon);

        // the hide screen and the unhide screen keep separate selections
        if (activity.getClass().getSimpleName().equals(HideActivity.class.getSimpleName())) {
            // Positions are matched as strings, e.g. index 3 against "3"; both branches set the
            // state explicitly so a recycled cell never keeps another position's check.
            if (SelectionStore.selectedHidePositions.contains("" + index))
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
        }
        else {
            if ((SelectionStore.selectedPositions).contains("" + index))
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
        }
        String imageUri = file.toURI().toString().replace("file:/", "file:///");
        imageLoader.displayImage(Uri.decode(imageUri),holder.preview,displayOptions);
        return view;
    }

    public class FileViewHolder {
        ImageView typeIcon;
        TextView nameView;
        CheckBox checkBox;
        ImageView preview;
    }
}
