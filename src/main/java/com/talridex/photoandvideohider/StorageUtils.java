/*
 * Moves files into and out of a hidden directory and lists storage paths. Hidden files go to
 * <external storage>/.HF/<source folder name>/, each folder with a .nomedia file, and each move
 * records the hidden path and original folder in SelectionStore.folderMaps. saveLocations copies
 * those records into LocationStore, loadLocations reads them back, and unhideFiles looks each file
 * up there to find where it goes. Storage paths come from /proc/mounts and from the storage
 * environment variables, and getAllStoragePaths combines both lists.
 */
package com.talridex.photoandvideohider;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class StorageUtils {

    /**
     * One mounted storage location; volumeNumber is -1 for a non-removable primary volume, and
     * removable volumes are numbered from 1 upward in the order they are found.
     */
    public static class StorageVolume {
        public final String path;
        public final boolean readOnly;
        public final boolean removable;
        public final int volumeNumber;

        StorageVolume(String path,boolean readOnly,boolean removable, int volumeNumber) {
            this.path = path;
            this.readOnly = readOnly;
            this.removable = removable;
            this.volumeNumber = volumeNumber;
        }
    }

    public static String locationsKey = "KEY_LOCATIONS_ARRAYLIST";
    /**
     * Both paths are built once, when the class loads, from the external storage directory at that
     * moment.
     */
    public static String hiddenDirPath = Environment.getExternalStorageDirectory()+"/.HF";
    public static String recoveredDirPath = Environment.getExternalStorageDirectory()+"/FILES_HIDER_RECOVERED";

    public static List<StorageVolume> getMountedVolumes() {
        List<StorageVolume> volumes = new ArrayList<StorageVolume>();
            String primaryPath = Environment.getExternalStorageDirectory().getPath();
            boolean externalStorageRemovable = Environment.isExternalStorageRemovable();
            boolean externalStorageAvailable =
                    Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                            || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
            boolean externalStorageReadOnly =
                    Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
            int currentVolumeNumber = 1;
            Set<String> addedPaths = new HashSet<>();

            // The primary volume is listed only when it is mounted read-write or read-only.
            if (externalStorageAvailable) {
                addedPaths.add(primaryPath);
                int volumeNumber = -1;
                // A removable primary takes number 1, so volumes found in /proc/mounts start at 2;
                // otherwise they start at 1.
                if (externalStorageRemovable) {
                    volumeNumber = 1;
                    currentVolumeNumber = 2;
                }
                StorageVolume storageVolume = new StorageVolume(primaryPath,
                        externalStorageReadOnly, externalStorageRemovable, volumeNumber);
                volumes.add(storageVolume);
            }

            BufferedReader bufReader = null;
            try {
                bufReader = new BufferedReader(new FileReader("/proc/mounts"));
                String line = "";
                while ((line = bufReader.readLine()) != null) {

                    // A cheap prefilter only; a line is kept only if it also passes the
                    // /dev/block/vold test further down.
                    if (line.contains("vfat") || line.contains("/mnt")) {

                        StringTokenizer tokens = new StringTokenizer(line, " ");
                        String device = "";
                        String mountPoint = "";
                        String type = "";
                        String flags = "";
                        String mountedPath = null;

                        // A /proc/mounts line reads "device mountpoint type options", and the
                        // mount point becomes the volume path. For example, "/dev/block/vold/179:1
                        // /mnt/sdcard vfat rw,dirsync 0 0" gives path "/mnt/sdcard" with readOnly
                        // false.
                        device = tokens.nextToken();
                        // A matching line with fewer than four space-separated fields makes
                        // nextToken throw NoSuchElementException, which the catches below do not
                        // handle, so it reaches the caller.
                        mountPoint = tokens.nextToken();

                        // Mount points already listed, including the primary path, are skipped, so
                        // each path appears once.
                        if (addedPaths.contains(mountPoint))
                            continue;
                        else{
                            type = tokens.nextToken();
                            flags = tokens.nextToken();
                            String[] tokenizedFlags = flags.split(",");
                            // "ro" must be a whole flag: "rw,ro" counts as read-only, but
                            // "errors=remount-ro" does not.
                            boolean mountReadOnly = Arrays.asList(tokenizedFlags).contains("ro");
                            mountedPath = mountPoint;

                            // Only vold-managed block devices are kept, minus secure, asec and obb
                            // mounts, device-mapper devices and tmpfs.
                            if (line.contains("/dev/block/vold")) {
                                if (!line.contains("/mnt/secure")
                                        && !line.contains("/mnt/asec")
                                        && !line.contains("/mnt/obb")
                                        && !line.contains("/dev/mapper")
                                        && !line.contains("tmpfs")) {

                                    addedPaths.add(mountPoint);

                                    StorageVolume storageVolume =
                                            new StorageVolume(mountedPath,
                                            mountReadOnly, true, currentVolumeNumber++);
                                    volumes.add(storageVolume);
                                }
                            }
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufReader != null)
                    try {
                        bufReader.close();
                    } catch (IOException e) {
                    }
            }
        return volumes;
    }

    /**
     * Inserts every folderMaps entry on each call, including ones saved earlier; the hide_location
     * constraint ignores rows already stored, so repeated saves add no duplicates.
     */
    public static void saveLocations(Context context) {
        LocationStore locationStore = new LocationStore(context);
        HashMap<String,String> locationEntry;
        for (int i = 0; i < SelectionStore.folderMaps.size(); i++) {
            locationEntry = SelectionStore.folderMaps.get(i);
            String hidePathLocation = locationEntry.get(SelectionStore.hiddenFilePathKey);
            String originalLocation = locationEntry.get(SelectionStore.hiddenFileOriginalPathKey);
            locationStore.insertLocation(hidePathLocation,originalLocation);
        }
    }

    /**
     * The file at each position in selectedHidePositions is moved to hiddenDirPath/<parent folder
     * name>/, and a hide path to original folder record is appended to folderMaps. Files from
     * different folders that share a name land in the same hidden folder, unless a file of the same
     * name is already there: then in the first free "<parent folder name> (n)" folder, n from 2. A
     * file whose move fails gets no record.
     */
    public static void hideFiles(FileGridAdapter adaptHideFiles) {

        if (SelectionStore.folderMaps ==null)
            SelectionStore.folderMaps = new ArrayList<HashMap<String,String>>();
        for (int i = 0; i < SelectionStore.selectedHidePositions.size(); i++) {
           // Positions are decimal strings; one that is not a number throws NumberFormatException
           // and stops the remaining files.
           File hiddenFile = (File) adaptHideFiles.getItem(Integer.parseInt(SelectionStore.selectedHidePositions.get(i)));
           File parentFolder = hiddenFile.getParentFile();
            String parentFolderName = parentFolder.getName();
            // The loop tries "<name> (2)", "<name> (3)" and so on, always rebuilding from the
            // original folder name, e.g. "Camera (3)" and never "Camera (2) (3)".
            for (int n = 2; new File(hiddenDirPath + "/" + parentFolderName + "/" + hiddenFile.getName()).exists(); n++)
                parentFolderName = parentFolder.getName() + " (" + n + ")";
            String newParentFolderPath = hiddenDirPath +"/"+ parentFolderName;
            // A .nomedia file makes the Android media scanner skip the folder, so its contents
            // stay out of gallery listings.
            String nomediaPath = hiddenDirPath+"/"+parentFolderName+"/"+".nomedia";
            File newParentFolder = new File(newParentFolderPath);

            if (!newParentFolder.exists())
                newParentFolder.mkdirs();

            File nomedia = new File(nomediaPath);
            if (!nomedia.exists()) {
                try {
                    // A failed creation is ignored and the move still goes ahead.
                    nomedia.createNewFile();
                } catch (IOException e) {
                }
            }

            String oldParentFolderPath = parentFolder.getAbsolutePath();
            String hideFileName = hiddenFile.getName();

            HashMap<String,String> filemap = new HashMap<String, String>();
            filemap.put(SelectionStore.hiddenFilePathKey,newParentFolderPath+"/"+hideFileName);
            // The original location is a folder path; unhideFiles appends the file name when it
            // moves the file back.
            filemap.put(SelectionStore.hiddenFileOriginalPathKey,hiddenFile.getParentFile().getAbsolutePath());
            SelectionStore.folderMaps.add(filemap);

            if (!moveFile(oldParentFolderPath+("/"),hideFileName,newParentFolderPath+("/")))
                SelectionStore.folderMaps.remove(filemap);
        }
    }

    /**
     * Moves each selected file back to its stored original folder, or to recoveredDirPath when no
     * row exists, then deletes the row once the move succeeded. Does nothing while folderMaps is
     * null.
     */
    public static void unhideFiles(FileGridAdapter adaptUnhideFiles,Context contextUnhideFiles) {
        LocationStore locationStore = new LocationStore(contextUnhideFiles);
        if (SelectionStore.folderMaps==null)
               return;
        for (int i = 0; i < SelectionStore.selectedPositions.size(); i++) {
            File hiddenFile = (File) adaptUnhideFiles.getItem(Integer.parseInt(SelectionStore.selectedPositions.get(i)));
            File hiddenFileParentFolder = hiddenFile.getParentFile();
            // unhideFiles takes no lock, and the folderMaps check only decides whether to run;
            // each file's origin comes from the database.
            String hiddenFileParentFolderName = hiddenFileParentFolder.getName();
            // files without a recorded origin go to the recovery folder
            String originalLocation = locationStore.findOriginalLocation(hiddenFile.getAbsolutePath());
            originalLocation = originalLocation==null?recoveredDirPath:originalLocation;
            // A failed move keeps the database row, so the file can be unhidden again later with
            // its origin still known.
            if (moveFile(hiddenFileParentFolder.getAbsolutePath()+("/"),
                    hiddenFile.getName(), originalLocation + ("/")))
                locationStore.deleteLocation(hiddenFile.getAbsolutePath());
        }
    }

    /**
     * Copies in 1024-byte chunks and then deletes the source. Both folder paths must end with "/",
     * because names are appended directly, e.g. "/sdcard/DCIM/" + "a.jpg". An IOException before
     * the delete leaves the source file in place and returns false; both streams are closed.
     */
    private static boolean moveFile(String oldParentFolderPath,String fileName,String newParentFolderPath) {
        try {
            File newParentFolder;
            newParentFolder = new File(newParentFolderPath);
            if (!newParentFolder.exists())
                newParentFolder.mkdirs();
            // FileOutputStream truncates an existing file of the same name at the destination, so
            // any file already there is overwritten.
            try (InputStream in = new FileInputStream(oldParentFolderPath+fileName);
                 OutputStream out = new FileOutputStream(newParentFolderPath+fileName)) {

                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            }
            // delete the original file
            new File(oldParentFolderPath+fileName).delete();
            return true;
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces folderMaps with every stored record, or with null when the query returns no cursor.
     */
    public static void loadLocations(Context context) {
        LocationStore locationStore = new LocationStore(context);
        SelectionStore.folderMaps = locationStore.getAllLocations();
        return;
    }

    /**
     * Collects storage paths from environment variables into a set, which drops duplicates; the
     * returned array's order is that of the HashSet. Example: EMULATED_STORAGE_TARGET
     * "/storage/emulated" with the external directory "/storage/emulated/0" gives
     * "/storage/emulated/0".
     */
    public static String[] getEnvStoragePaths() {
        Set<String> visitedPaths = new HashSet<>();
        String externalPath = System.getenv("EXTERNAL_STORAGE");
        String secondaryPath = System.getenv("SECONDARY_STORAGE");
        String emulatedPath = System.getenv("EMULATED_STORAGE_TARGET");
        if (TextUtils.isEmpty(emulatedPath))
        {
            // Without an emulated target, EXTERNAL_STORAGE is used, or "/storage/sdcard0" when it
            // is also unset or empty.
            if (TextUtils.isEmpty(externalPath))
                externalPath = "/storage/sdcard0";

            visitedPaths.add(externalPath);
        }
        else
        {
            String path = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                String externalInfoPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                // Splitting "/storage/emulated/0" on "/" gives "", "storage", "emulated" and "0",
                // so the last element is "0".
                String[] folders = slashPattern.split(externalInfoPath);
                String lastSegment = folders[(folders.length - 1)];
                // the last segment is the user id on multi-user devices
                boolean isNumber = true;
                try {
                    Integer.valueOf(lastSegment);
                } catch (NumberFormatException e) {
                    isNumber = false;
                }
                if (isNumber) {
                    path = lastSegment;
                } else {
                    path = "";
                }
            }
            else
            {
                path = "";
            }
            // With no numeric user segment, the emulated target itself is added without a user id.
            if (TextUtils.isEmpty(path))
            {
                visitedPaths.add(emulatedPath);
            } else {
                externalPath = emulatedPath + File.separator + path;
                visitedPaths.add(externalPath);
            }
        }
        if (!TextUtils.isEmpty(secondaryPath))
        {
            // File.pathSeparator is ":" on Android, so "/storage/extSdCard:/storage/usb" gives two
            // paths.
            String[] secondaryPaths = secondaryPath.split(File.pathSeparator);
            Collections.addAll(visitedPaths, secondaryPaths);
        }
        String[] allPaths = new String[visitedPaths.size()];
        visitedPaths.toArray(allPaths);
        return allPaths;
    }

    private static final Pattern slashPattern = Pattern.compile("/");

    /**
     * Mounted volumes come first and then the environment paths, with no deduplication between the
     * two lists, so one path can appear twice.
     */
    public static ArrayList<String> getAllStoragePaths() {

        ArrayList<String> storagePaths = new ArrayList<>();
        List<StorageVolume> mountedVolumes = getMountedVolumes();
        String[] envPaths = getEnvStoragePaths();

        for (int i = 0; i < mountedVolumes.size(); i++) {
            storagePaths.add(mountedVolumes.get(i).path);
        }

        for (int i = 0; i < envPaths.length; i++) {
            storagePaths.add(envPaths[i]);
        }
        return storagePaths;
    }

    public static File getHiddenDir(){
        File hiddenDir = new File(hiddenDirPath);
        // The directory is created if it is missing; the result of mkdirs is not checked.
        if (!hiddenDir.exists()) { hiddenDir.mkdirs(); }
        return hiddenDir;
    }
}
