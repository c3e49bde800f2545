package com.talridex.photoandvideohider;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

/**
 * Plain screen opened from the drawer's "Help" item, explaining how to hide and unhide files.
 */
public class HelpActivity extends LockAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getResources().getString(R.string.action_help));
    }
}
