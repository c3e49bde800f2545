/*
 * Shows the privacy policy HTML bundled in the app's assets in a full-screen WebView with
 * JavaScript enabled.
 */
package com.talridex.photoandvideohider;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class PrivacyPolicyActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        final Activity activity = this;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }
        });
        // The client is attached before loading, so errors from this load reach it.
        webView.loadUrl("file:///android_asset/PrivacyPolicy_HidePhotosandVideos.html");
        setContentView(webView);
    }
}
