/*
 * A preference category whose title TextView is recolored to #795548 each time its view is bound,
 * after the platform binding has set the title up.
 */
package com.talridex.photoandvideohider;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class MyPreferenceCategory extends PreferenceCategory {
    Context context;
    public MyPreferenceCategory (Context context) {
        super(context);
        this.context = context;
    }
    public MyPreferenceCategory (Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MyPreferenceCategory (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Looks up the standard android.R.id.title view, so the category layout must contain one.
        TextView titleView = (TextView)view.findViewById(android.R.id.title);
        titleView.setTextColor(Color.parseColor("#795548"));
    }
}
