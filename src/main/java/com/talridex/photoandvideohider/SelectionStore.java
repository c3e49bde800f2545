/*
 * Static state shared by the scan tasks and activities: string keys for the per-folder maps and
 * intent extras, the latest scan results, which the tasks replace wholesale, and the current
 * selection. Positions are stored as strings, so they are removed by value rather than by index.
 */
package com.talridex.photoandvideohider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SelectionStore {
    public static String folderLocationKey = "KEY_FOLDER_LOCATION";
    public static String lastEditedFileKey = "KEY_FOLDER_LAST_EDITED_FILE";
    public static String selectedFolderKey = "KEY_SELECTED_FOLDER";
    public static String hiddenFilePathKey = "KEY_HIDDEN_FILE_PATH";
    public static String hiddenFileOriginalPathKey = "KEY_HIDDEN_FILE_ORIGINAL_PATH";
    public static ArrayList<File> mediaFolders = new ArrayList<File>();
    public static ArrayList<HashMap<String,File>> folderEntries = new ArrayList<HashMap<String,File>>();
    public static ArrayList<File> hiddenFolders = new ArrayList<File>();
    public static ArrayList<HashMap<String,File>> hiddenFolderEntries = new ArrayList<HashMap<String,File>>();
    /**
     * Stays null until HiddenMediaLoadTask.scanFolder first creates it.
     */
    public static ArrayList<HashMap<String,String>> folderMaps;
    public static ArrayList<String> pathList = new ArrayList<>();
    public static ArrayList<String> selectedHidePositions = new ArrayList<>();
    public static ArrayList<String> selectedPositions = new ArrayList<>();
}
