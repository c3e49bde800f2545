package com.talridex.photoandvideohider;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by LockAdActivity.exitApp below API 16 as the only activity of a cleared new task. It
 * finishes at once, so the app closes.
 */
public class ExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
