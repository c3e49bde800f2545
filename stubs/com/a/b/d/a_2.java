// Stand-in (see README, stubs/) for the rating dialog: not the real library.
package com.a.b.d;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.a.b.c;

/**
 * Stand-in for the rating dialog library: the app's name and icon, a RatingBar, a submit button
 * and a close (cross) button. Submitting four stars or more opens the store page of the package,
 * fewer opens an e-mail to the feedback address; the listener is told the outcome and the rating.
 */
public class a_2 extends DialogFragment {
    private final String packageName;
    private final String appName;
    private int headerColor;
    private int headerTextColor;
    private int ratingColor;
    private String feedbackEmail;
    private int iconResId;
    private boolean cancelable;
    private int submitColor;
    private int closeColor;
    private c listener;
    RatingBar ratingBar;

    public a_2(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public a_2 a(int headerColor) {
        this.headerColor = headerColor;
        return this;
    }

    public a_2 b(int headerTextColor) {
        this.headerTextColor = headerTextColor;
        return this;
    }

    public a_2 c(int ratingColor) {
        this.ratingColor = ratingColor;
        return this;
    }

    public a_2 a(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
        return this;
    }

    public a_2 d(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public a_2 a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public a_2 e(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public a_2 f(int closeColor) {
        this.closeColor = closeColor;
        return this;
    }

    public a_2 a(c listener) {
        this.listener = listener;
        return this;
    }

    /** @return the dialog, ready to show */
    public a_2 a() {
        setCancelable(cancelable);
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(getActivity());
        header.setBackgroundColor(headerColor);
        ImageView icon = new ImageView(getActivity());
        icon.setImageResource(iconResId);
        header.addView(icon);
        TextView name = new TextView(getActivity());
        name.setText(appName);
        name.setTextColor(headerTextColor);
        header.addView(name);
        Button close = button("X", closeColor);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish(c.a_2.DISMISSED_WITH_CROSS);
            }
        });
        header.addView(close);
        root.addView(header);

        ratingBar = new RatingBar(getActivity());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(ratingColor));
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(ratingBar, wrap);

        Button submit = button("Submit", submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ratingBar.getRating() >= 4) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                    finish(c.a_2.RATED_IN_STORE);
                } else {
                    startActivity(new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("mailto:" + feedbackEmail)));
                    finish(c.a_2.SENT_FEEDBACK);
                }
            }
        });
        root.addView(submit);
        dialog.setContentView(root);
        return dialog;
    }

    private Button button(String text, int color) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setBackgroundColor(color);
        button.setTextColor(0xffffffff);
        return button;
    }

    private void finish(c.a_2 result) {
        if (listener != null)
            listener.a(result, ratingBar.getRating());
        dismiss();
    }
}
