/*
 * Finds, under one root folder, every folder that directly holds files of the current media type,
 * and pairs each one with its newest matching file for the folder grid. doInBackground runs
 * scanFolders, which fills hiddenFolders through the recursive scanFolder and then builds
 * hiddenFolderEntries from it. onPostExecute hands both lists to SelectionStore and sets a new
 * FolderGridAdapter on the grid. FoldersActivity.mediaType is read during the walk and again in
 * getLatestFile, so it should not change while the task runs. Each instance starts with empty
 * lists, so a new run replaces earlier results instead of adding to them.
 */
package com.talridex.photoandvideohider;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.GridView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Works like ScanMediaTask but from a single root. Results are collected in the task's own lists
 * and replace SelectionStore's hiddenFolders and hiddenFolderEntries on the UI thread, and no
 * progress dialog is shown. Folders containing .nomedia are still listed.
 */
public class HiddenMediaLoadTask extends AsyncTask<Void, Integer, Void> {
    /**
     * Root of the walk; scanFolders passes it to scanFolder exactly once.
     */
    String folderPath;
    Context context;
    Pattern imagePattern;
    Pattern hiddenDirPattern;
    Pattern videoPattern;
    Activity activity;
    FolderGridAdapter adapter;
    GridView gridView;
    /**
     * Folders found by the walk, kept unique with contains, in the order their first media file
     * was met.
     */
    ArrayList<File> hiddenFolders = new ArrayList<>();
    /**
     * One map per entry of hiddenFolders, in the same order, keyed by
     * SelectionStore.folderLocationKey and lastEditedFileKey.
     */
    ArrayList<HashMap<String,File>> hiddenFolderEntries = new ArrayList<>();

    HiddenMediaLoadTask() {}

    HiddenMediaLoadTask(String folderPath, Activity activity, Context context, GridView gridView) {
        this.folderPath = folderPath;
        this.activity = activity;
        this.context = context;
        // Used in scanFolder as a second check after the extension test; the patterns are compiled
        // once per task, not once per file.
        imagePattern = Pattern.compile("(.*)((\\.(jpg||jpeg||png))$)", Pattern.CASE_INSENSITIVE);
        // Matches any name that starts with a dot; scanFolder does not descend into such
        // directories, e.g. ".thumbnails".
        hiddenDirPattern = Pattern.compile("(^\\.)(.*)", Pattern.CASE_INSENSITIVE);
        videoPattern = Pattern.compile("(.*)((\\.(mp4||avi||3gp||wmv||flv||amv))$)", Pattern.CASE_INSENSITIVE);
        this.gridView = gridView;
    }

    /**
     * Returns the most recently modified file in directory whose lowercased name ends with an
     * extension of the current media type, or null when the listing holds no match. Starting
     * lastMod at Long.MIN_VALUE lets the first match win even if its lastModified is 0. The strict
     * > keeps the earlier file on a tie: with a.jpg at 100 and b.png and c.jpg both at 300, b.png
     * is returned if it is listed before c.jpg.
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
        // The filter lowercases the name before comparing, so "IMG.JPG" matches through the "jpg"
        // entry.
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
     * Runs on the background thread. The walk must finish before the mapping loop, because each
     * entry needs the complete, deduplicated folder list.
     */
    protected Void scanFolders(Void... files) {
        scanFolder(folderPath);
        for(int i = 0; i < hiddenFolders.size(); i++){
            File folder = hiddenFolders.get(i);
            HashMap<String, File> folderMap = new HashMap<>();
            folderMap.put(SelectionStore.folderLocationKey, folder);
            // getLatestFile lists the folder a second time, filtered to the same media type.
            folderMap.put(SelectionStore.lastEditedFileKey, getLatestFile(folder.getAbsolutePath()));
            hiddenFolderEntries.add(folderMap);
        }
        return null;
    }

    public void scanFolder(String folderPath){
        // Creates the shared folderMaps list on first use; this happens on the background thread.
        if(SelectionStore.folderMaps == null){
            SelectionStore.folderMaps = new ArrayList<>();
        }
        // listFiles yields null for an unreadable path or a non-directory, which ends this branch
        // of the walk quietly.
        File[] fileList = new File(folderPath).listFiles();
        if(fileList == null)
            return;
        for (File file:fileList) {
            if (file.isFile()) {
                String fileName = file.getName();
                File folder;
                if (FoldersActivity.mediaType == FoldersActivity.mediaTypePicture) {
                    // Only all-lowercase or all-uppercase extensions pass this test, so a name
                    // like "a.Jpg" is not counted here even though the pattern below ignores case.
                    if ((fileName.endsWith(".jpg") || fileName.endsWith(".JPG")
                            || fileName.endsWith(".jpeg") || fileName.endsWith(".JPEG")
                            || fileName.endsWith(".png") || fileName.endsWith(".PNG"))) {
                        Matcher matcher = imagePattern.matcher(fileName);
                        if(matcher.matches()) {
                            folder = new File(folderPath);
                            // File.equals compares paths, so a folder with many pictures is added
                            // once, at its first picture.
                            if(!hiddenFolders.contains(folder))
                                hiddenFolders.add(folder);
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
                            if(!hiddenFolders.contains(folder))
                                hiddenFolders.add(folder);
                        }
                    }
                }
            }
            // An entry is never both a file and a directory, so at most one of the two branches
            // acts on it.
            if (file.isDirectory()) {
                String fileName = file.getName();
                Matcher matcher = hiddenDirPattern.matcher(fileName);
                if(!matcher.matches()) {
                    // Recursion depth follows folder depth; a dot-named folder and everything
                    // under it is skipped.
                    scanFolder(file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Runs on the UI thread after scanFolders, so the shared lists are swapped only once the walk
     * is complete.
     */
    protected void showResults(Void resultVoid){
        SelectionStore.hiddenFolders = hiddenFolders;
        SelectionStore.hiddenFolderEntries = hiddenFolderEntries;
        adapter = new FolderGridAdapter(activity, activity, SelectionStore.hiddenFolderEntries);
        gridView.setAdapter(adapter);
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
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }
}
