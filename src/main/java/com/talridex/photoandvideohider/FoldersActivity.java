/*
 * Hosts the main screen: a toolbar, a navigation drawer, and a two-tab pager with a
 * VisibleFragment and a HiddenFilesFragment that share one TabsPagerAdapter. The static mediaType
 * field is the picture/video filter for the whole app. HideActivity reads it when it lists a
 * folder. The toolbar action flips it and tells the adapter to refresh, and it is saved and
 * restored when the activity is recreated. onCreate asks for storage write permission, builds the
 * pager before linking the tabs to it, and then builds the drawer. onResume counts launches in
 * preferences and shows a rating dialog once the count reaches 30, unless the app is already
 * marked as rated.
 */
package com.talridex.photoandvideohider;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

public class FoldersActivity extends LockAdActivity {
    /**
     * These two constants are compared by reference with == throughout, so any value given to
     * mediaType must be one of these two references or an interned copy of the same text.
     */
    public static String mediaTypePicture = "FILTE_TYPE_PICTURE";
    public static String mediaTypeVideo = "FILTE_TYPE_VIDEO";
    /**
     * Request code sent with the storage permission request. onRequestPermissionsResult handles
     * the result without checking it.
     */
    public static int storagePermissionRequestCode = 39;
    //last selected media type
    public static String mediaType = mediaTypePicture;
    Toolbar toolbar;
    Drawer drawer;
    AccountHeader accountHeader;
    //ViewPager tab layout elements
    private ViewPager viewPager;
    private TabLayout tabLayout;
    //Fragment references inside the viewpager
    VisibleFragment visibleFragment;
    HiddenFilesFragment hiddenFragment;
    TabsPagerAdapter pagerAdapter;
    /**
     * Local mirror of the RATE_LAUNCH_TIMES_COUNTER preference, reloaded on every onResume and
     * written back right after.
     */
    int launchCount = 0;
    /**
     * Set true when write permission is already held on API 23+ or is granted in the result
     * callback, and set false after a denial.
     */
    boolean permissionGranted = false;

    //This is used to setup viewpagers content
    private void setupViewPager(ViewPager viewPager) {
        // Both fragments hold the same adapter, one as its pager adapter and one as its listener,
        // so either can signal it. The addFragment order fixes the tabs: VISIBLE at index 0 and
        // INVISIBLE at index 1.
        pagerAdapter = new TabsPagerAdapter
                (getSupportFragmentManager());
        visibleFragment = new VisibleFragment();
        visibleFragment.setPagerAdapter(pagerAdapter);
        hiddenFragment = new HiddenFilesFragment();
        hiddenFragment.setListener(pagerAdapter);
        pagerAdapter.addFragment(visibleFragment, "VISIBLE");
        pagerAdapter.addFragment(hiddenFragment, "INVISIBLE");
        viewPager.setAdapter(pagerAdapter);
    }

    //Especial code for marshmallow and newer, request storage permission
    void requestStoragePermission(Activity activity) {
        // Runtime permission checks exist only from API 23. Below that nothing is requested here
        // and permissionGranted keeps its current value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //request the storage permission if it is not granted yet
            int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The request is asynchronous. Its outcome arrives later in
            // onRequestPermissionsResult, together with storagePermissionRequestCode.
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission
                        .WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(activity, new String[]{android.Manifest
                            .permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{android.Manifest
                            .permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
                }
            } else
                permissionGranted = true;
        }
    }

    void showRateDialog() {
        // Builds the rating dialog through a chained builder and shows it on the platform fragment
        // manager under the tag custom-dialog.
        com.a.b.d.a_2 dialog = new com.a.b.d.a_2
                (getPackageName(), getString(R
                        .string.app_name))
                .a(Color.parseColor("#795548"))
                .b(Color.WHITE)
                .c(Color.BLUE)
                .a("feedback@developer.example")
                .d(R.drawable.ic_launcher)
                .a(true)
                .e(Color.parseColor("#795548"))
                .f(Color.parseColor("#5d4037"))
                .a(new com.a.b.c() {
                    @Override
                    public void a(com.a.b.c.a_2 result, float v) {
                        // Any result whose text is not DISMISSED_WITH_CROSS stores APP_RATED as
                        // true, and onResume checks that flag to stop showing the prompt.
                        if (result.toString() != "DISMISSED_WITH_CROSS")
                            PreferenceUtils.setPreference(getBaseContext(),
                                    "APP_RATED", true);
                    }

                    // The callback is also Parcelable but has no state to write, so
                    // describeContents returns 0 and writeToParcel is empty.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int i) {

                    }
                })
                .a();
        dialog.show(getFragmentManager(), "custom-dialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folders);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Asked before the views are built. The answer comes back later through
        // onRequestPermissionsResult.
        requestStoragePermission(this);

        adContainer = (LinearLayout) findViewById(R.id.adscontainer);

        //restore media type of last selected saved instance
        if (savedInstanceState != null) {
            // intern() returns the pooled copy of the string, which is the same reference as the
            // string literal constants. This keeps the == checks in the menu methods and in
            // HideActivity matching after a restore.
            mediaType = savedInstanceState.getString("MEDIA_TYPE").intern();
        }

        //Manage viewpager
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        // setupWithViewPager reads the pager's adapter, so setupViewPager must already have run.
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Identifiers 1 to 4 follow the order passed to addDrawerItems. The click listener below
        // switches on the position argument i, not on these identifiers.
        PrimaryDrawerItem item1 = new PrimaryDrawerItem().withIdentifier(1L).withName(R.string
                .action_settings).withIcon(R.drawable.ic_settings_grey600_48dp);
        PrimaryDrawerItem item2 = new PrimaryDrawerItem().withIdentifier(2L).withName(R.string.action_moreapps)
                .withIcon(R.drawable.ic_gift_grey600_48dp);

        PrimaryDrawerItem item3 = new PrimaryDrawerItem().withIdentifier(3L).withName(R.string.action_help)
                .withIcon(R.drawable.ic_help_circle_grey600_48dp);

        PrimaryDrawerItem item4 = new PrimaryDrawerItem().withIdentifier(4L).withName(R.string.action_quit)
                .withIcon(R.drawable.ic_exit_to_app_grey600_48dp);

        //create the drawer and remember the `Drawer` result object
        //Create the AccountHeader
        accountHeader = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.header_drawable)
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, com.mikepenz.materialdrawer.model
                            .interfaces.IProfile iProfile, boolean current) {
                        return false;
                    }
                })
                .build();

        // withSelectedItem(-1L) matches none of the identifiers 1 to 4, so no entry starts
        // selected.
        drawer = new DrawerBuilder()
                .withAccountHeader(accountHeader)
                .withActivity(this)
                .withToolbar(toolbar)
                .withSelectedItem(-1L)
                .addDrawerItems(item1, item2,
                        item3, item4)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int i, com.mikepenz.materialdrawer.model
                            .interfaces.IDrawerItem drawerItem) {
                        Intent moveAction;
                        // Case 1 opens settings. Case 2 shows AppInfoDialog and sizes its window
                        // to wrap its content after show(). Case 3 opens help. Case 4 finishes
                        // this activity. Any other position does nothing.
                        switch (i) {
                            case 1:
                                moveAction = new Intent(FoldersActivity.this, SettingsActivity
                                        .class);
                                startActivity(moveAction);
                                break;
                            case 2:
                                final AppInfoDialog dialog = new AppInfoDialog
                                        (FoldersActivity.this);
                                dialog.show();
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                break;
                            case 3:
                                moveAction = new Intent(FoldersActivity.this, HelpActivity
                                        .class);
                                startActivity(moveAction);
                                break;
                            case 4:
                                finish();
                                break;
                        }
                        // Returning false leaves the drawer's own click handling in place.
                        return false;
                    }
                })
                .build();
        openLockPattern();
        System.gc();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_folders, menu);
        // Matches by reference against the two constants. If mediaType matches neither, item 0
        // keeps the icon from the menu resource.
        if (mediaType == mediaTypePicture)
            menu.getItem(0).setIcon(R.drawable.ic_image_area_white_48dp);
        if (mediaType == mediaTypeVideo)
            menu.getItem(0).setIcon(R.drawable.ic_video_white_48dp);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_mediatype) {
            // Toggles the type: picture becomes video, and video (or any other value) becomes
            // picture. The icon is switched to show the newly chosen type.
            if (mediaType == mediaTypePicture) {
                item.setIcon(R.drawable.ic_video_white_48dp);
                mediaType = mediaTypeVideo;
            } else {
                item.setIcon(R.drawable.ic_image_area_white_48dp);
                mediaType = mediaTypePicture;
            }
            // mediaType is static, so the new value is seen by the fragments and by any
            // HideActivity started later. The adapter is told to refresh its fragments after the
            // change.
            pagerAdapter.refreshFragments();
            return true;
        }
        if (id == R.id.action_privacy_policy) {
            startActivity(new Intent(FoldersActivity.this, PrivacyPolicyActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty results array, which comes when the request is interrupted, counts as a denial.
        // Only the first entry is checked, since a single permission is requested.
        if (grantResults.length <= 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            permissionGranted = false;
            Toast.makeText
                    (this,
                            getResources().getString(R.string
                                    .cannot_grant_permession_label)
                            , Toast.LENGTH_LONG).show();
        } else {
            permissionGranted = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: a stored 29 is not enough, so it becomes 30 and is saved. On the next resume 30
        // meets the threshold; if APP_RATED is false the dialog shows and 0 is saved. Once the app
        // is rated, the counter keeps climbing past 30 with no dialog.
        launchCount = PreferenceUtils.getPreference(this, "RATE_LAUNCH_TIMES_COUNTER", 0);
        if (launchCount >= 30 && PreferenceUtils.getPreference(getBaseContext(),
                "APP_RATED", false) == false) {
            showRateDialog();
            launchCount = 0;
        } else {
            launchCount++;
        }
        PreferenceUtils.setPreference(this, "RATE_LAUNCH_TIMES_COUNTER", launchCount);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Written before the call to super so it lands in the bundle. onCreate reads it back with
        // getString and interns it.
        savedInstanceState.putString("MEDIA_TYPE", mediaType);
        super.onSaveInstanceState(savedInstanceState);
    }
}
