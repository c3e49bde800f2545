package com.talridex.photoandvideohider;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Dialog opened from the drawer's "More apps" item. It shows the app's name and version, as the
 * package manager reports them, and a button that closes it.
 */
public class AppInfoDialog extends Dialog {

    public AppInfoDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_info);

        PackageManager packageManager = activity.getPackageManager();
        ((TextView) findViewById(R.id.app_info_name))
                .setText(packageManager.getApplicationLabel(activity.getApplicationInfo()));
        try {
            String version = packageManager.getPackageInfo(activity.getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.app_info_version))
                    .setText(activity.getString(R.string.app_info_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        findViewById(R.id.app_info_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
