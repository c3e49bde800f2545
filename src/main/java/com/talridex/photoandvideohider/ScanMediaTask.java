/*
 * doInBackground calls scanFolders, which runs the recursive scanFolder over each root in
 * folderPaths into mediaFolders, then builds one map per folder in folderEntries. onPreExecute
 * shows a non-cancelable spinner dialog. onPostExecute stores both lists in SelectionStore, sets a
 * new FolderGridAdapter on the grid and dismisses that dialog, so the two callbacks must run in
 * that order, which AsyncTask guarantees. A folder holding a .nomedia file is skipped together
 * with everything below it, and dot-named folders are never entered. FoldersActivity.mediaType
 * picks pictures or videos for both the walk and the newest-file lookup.
 */
package com.talridex.photoandvideohider;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.GridView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Walks the given roots recursively and collects every folder that directly holds media of the
 * current type. It then maps each folder to its newest file and shows the result in the grid. It
 * collects into its own lists, which replace SelectionStore's on the UI thread.
 */
public class ScanMediaTask extends AsyncTask<Void, Integer, Void> {
    /**
     * Roots walked one after another in list order by scanFolders.
     */
    ArrayList<String> folderPaths;
    Context context;
    Pattern imagePattern;
    Pattern hiddenDirPattern;
    Pattern videoPattern;
    Activity activity;
    private ProgressDialog progressDialog;
    FolderGridAdapter adapter;
    GridView gridView;
    /**
     * Folders in the order their first matching file was found; folderEntries is built in the same
     * order.
     */
    ArrayList<File> mediaFolders = new ArrayList<>();
    ArrayList<HashMap<String,File>> folderEntries = new ArrayList<>();

    ScanMediaTask() {}

    ScanMediaTask(ArrayList<String> folders, Activity activity, Context context, GridView gridView) {
        this.folderPaths = folders;
        this.activity = activity;
        this.context = context;
        imagePattern = Pattern.compile("(.*)((\\.(jpg||jpeg||png))$)", Pattern.CASE_INSENSITIVE);
        // Matches names that begin with a dot, so folders such as ".thumbnails" are not entered.
        hiddenDirPattern = Pattern.compile("(^\\.)(.*)", Pattern.CASE_INSENSITIVE);
        videoPattern = Pattern.compile("(.*)((\\.(mp4||avi||3gp||wmv||flv||amv))$)", Pattern.CASE_INSENSITIVE);
        this.gridView = gridView;
    }

    /**
     * Picks the file with the greatest lastModified among the folder's matches for the current
     * media type, or null if there are none. With times 50, 80 and 80, the first 80 file in
     * listing order wins, because a later equal time does not replace it.
     */
    public static File getLatestFile(String directory) {
        final String[] imageExtensions = new String[]{
                "jpg",
                "png",
                "jpeg",
                "JPG",
                "PNG",
                "JPEG"
        };
        final String[] videoExtensions = new String[]{
                "mp4",
                "avi",
                "3gp",
                "wmv",
                "flv",
                "amv",
                "MP4",
                "AVI",
                "3GP",
                "WMV",
                "FLV",
                "AMV"
        };
        // Names are lowercased before the endsWith test, so this lookup accepts any letter case,
        // e.g. "Clip.Mp4".
        File[] files = new File(directory).listFiles(FoldersActivity.mediaType == FoldersActivity.mediaTypeVideo ?
                new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        for (String ext : videoExtensions) {
                            if (pathname.getName().toLowerCase().endsWith(ext)) {
                                return true;
                            }
                        }
                        return false;
                    }
                } :
                new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        for (String ext : imageExtensions) {
                            if (pathname.getName().toLowerCase().endsWith(ext)) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
        );
        long lastMod = Long.MIN_VALUE;
        File latestFile = null;
        for (File file : files) {
            if (file.lastModified() > lastMod) {
                latestFile = file;
                lastMod = file.lastModified();
            }
        }
        return latestFile;
    }

    /**
     * The walk over every root must finish first, because folders are mapped only once the full,
     * deduplicated list exists. The Void arguments are not used.
     */
    protected Void scanFolders(Void... files) {
        for(int i = 0; i < folderPaths.size(); i++){
            scanFolder(folderPaths.get(i));
        }
        for(int i = 0; i < mediaFolders.size(); i++){
            File folder = mediaFolders.get(i);
            HashMap<String, File> folderMap = new HashMap<>();
            folderMap.put(SelectionStore.folderLocationKey, folder);
            folderMap.put(SelectionStore.lastEditedFileKey, getLatestFile(folder.getAbsolutePath()));
            folderEntries.add(folderMap);
        }
        return null;
    }

    public void scanFolder(String folderPath) {
        // Listing comes before the .nomedia test, so an unreadable path returns at the null check.
        File[] files = new File(folderPath).listFiles();
        if(files == null)
            return;
        int length = files.length;
        File folder;
        // Folders marked with .nomedia are skipped
        File noMediaFile = new File(folderPath+"/.nomedia");
        // Returning here also skips every subfolder, e.g. a .nomedia in DCIM hides DCIM/Camera as
        // well.
        if(noMediaFile != null && noMediaFile.exists()){
            return;
        }
        for (int i = 0; i < length; i++) {
            File file = files[i];
            if (file.isFile()) {
                String fileName = file.getName();
                if (FoldersActivity.mediaType == FoldersActivity.mediaTypePicture) {
                    // A mixed-case extension such as ".Png" fails this test, so the
                    // case-insensitive pattern only ever sees all-lowercase or all-uppercase
                    // names.
                    if ((fileName.endsWith(".jpg") || fileName.endsWith(".JPG")
                            || fileName.endsWith(".jpeg") || fileName.endsWith(".JPEG")
                            || fileName.endsWith(".png") || fileName.endsWith(".PNG"))) {
                        Matcher matcher = imagePattern.matcher(fileName);
                        if(matcher.matches()) {
                            folder = new File(folderPath);
                            // contains compares paths, so the folder is added at its first
                            // matching file and later matches in the same folder change nothing;
                            // each check is a linear search.
                            if(!mediaFolders.contains(folder))
                                mediaFolders.add(folder);
                        }
                    }
                }
                else {
                    if ((fileName.endsWith(".mp4") || fileName.endsWith(".avi") ||
                            fileName.endsWith(".3gp") || fileName.endsWith(".wmv") ||
                            fileName.endsWith(".flv") || fileName.endsWith(".amv") ||
                            fileName.endsWith(".MP4") || fileName.endsWith(".AVI") ||
                            fileName.endsWith(".3GP") || fileName.endsWith(".WMV") ||
                            fileName.endsWith(".FLV") || fileName.endsWith(".AMV"))) {
                        Matcher matcher = videoPattern.matcher(fileName);
                        if(matcher.matches()) {
                            folder = new File(folderPath);
                            if(!mediaFolders.contains(folder))
                                mediaFolders.add(folder);
                        }
                    }
                }
            }
            // Subfolders are walked depth-first as they appear in the listing, interleaved with
            // the files around them.
            if (file.isDirectory() && !(hiddenDirPattern.matcher(file.getName()).matches())) {
                scanFolder(file.getAbsolutePath());
            }
        }
    }

    /**
     * Runs on the UI thread. The assignments replace the shared lists instead of adding to them,
     * so folders from an earlier scan are dropped.
     */
    protected void showResults(Void resultVoid){
        SelectionStore.mediaFolders = mediaFolders;
        SelectionStore.folderEntries = folderEntries;
        // Logs the new entry count under a debug tag.
        Log.d("SIZE--------", SelectionStore.folderEntries.size()+"");
        adapter = new FolderGridAdapter(activity, activity, SelectionStore.folderEntries);
        gridView.setAdapter(adapter);
        // Closes the dialog opened in onPreExecute, only after the grid has its new adapter.
        progressDialog.dismiss();
    }

    protected void updateProgress(Integer... count){
        super.onProgressUpdate(count);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return scanFolders(voids);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResults(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // From Honeycomb on, the dialog is wrapped in the Holo light dialog theme; older versions
        // use the activity's own theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
        } else {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setTitle(context.getResources().getString(R.string.processing_message_title));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getResources().getString(R.string.scanning_message));
        // Indeterminate because the walk has no known total. setCancelable(false) keeps the
        // spinner up until showResults dismisses it.
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setInverseBackgroundForced(true);
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }
}
