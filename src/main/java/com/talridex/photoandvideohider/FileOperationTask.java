/*
 * Runs a hide or an unhide over the selected files of a FileGridAdapter on a background thread,
 * with a spinner dialog around it. onPreExecute builds and shows the dialog on the UI thread,
 * doInBackground dispatches on operationType, and onPostExecute calls the callback's refresh and
 * then dismisses the dialog. The four-argument constructor and setCallback must both come before
 * execute, because onPreExecute dereferences activity and context and onTaskFinished dereferences
 * callback.
 */
package com.talridex.photoandvideohider;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

public class FileOperationTask extends AsyncTask<Void,Integer,Void> {

    /**
     * runOperation switches on the literal strings, so these fields must keep exactly these values
     * for the cases to match.
     */
    public static String HIDE_TYPE = "OPERATION_TYPE_HIDE";
    public static String UNHIDE_TYPE = "OPERATION_TYPE_UNHIDE";
    String operationType;
    FileGridAdapter adapter ;
    private ProgressDialog progressDialog;
    Context context;
    Activity activity;
    Refreshable callback;

    FileOperationTask() {

    }

    FileOperationTask(Activity activity,Context context, FileGridAdapter adapter, String operationType) {
        this.activity = activity;
        this.context = context;
        this.adapter = adapter;
        this.operationType = operationType;
    }

    protected Void runOperation(Void... params) {
        switch (this.operationType) {
            // Hiding moves the files and then writes every folderMaps entry to the database; paths
            // already stored are skipped by the table's UNIQUE ON CONFLICT IGNORE.
            case "OPERATION_TYPE_HIDE" :
                StorageUtils.hideFiles(adapter);
                StorageUtils.saveLocations(context);
                break;
            // Unhiding deletes each database row itself after a successful move, so no save step
            // follows.
            case "OPERATION_TYPE_UNHIDE" :
                StorageUtils.unhideFiles(adapter,context);
                break;
            // An unknown type does no work, but onPostExecute still refreshes and dismisses the
            // dialog.
            default:break;
        }
        return null;
    }

    void setCallback(Refreshable refreshCall) {this.callback = refreshCall;}

    protected void onTaskFinished(Void unusedResult) {
        // The refresh runs before the dialog closes, so the grid is rebuilt while the spinner is
        // still up.
        callback.refresh();
        progressDialog.dismiss();
    }

    protected void reportProgress(Integer... values) {
        // AsyncTask's base onProgressUpdate does nothing, and the dialog is indeterminate, so
        // progress values change nothing on screen.
        super.onProgressUpdate(values);
    }

    @Override
    protected Void doInBackground(Void... param) {
        return runOperation(param);
    }

    @Override
    protected void onPostExecute(Void unusedResult) {
        onTaskFinished(unusedResult);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // From API 11 on, the dialog gets the Holo Light dialog theme through a
        // ContextThemeWrapper; older versions use the activity's own theme.
        progressDialog
                =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
                new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog))
                :new ProgressDialog(activity);
        progressDialog.setTitle(context.getResources().getString(R.string.processing_message_title));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getResources().getString(R.string.processing_message));
        progressDialog.setIndeterminate(true);
        // The dialog cannot be cancelled, so the back key cannot close it while files are being
        // moved.
        progressDialog.setCancelable(false);
        progressDialog.setInverseBackgroundForced(true);
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        reportProgress(values);
    }
}
