/*
 * A RelativeLayout measured with its width spec in both directions, so its height always equals
 * its width. In a grid column 300 pixels wide, each cell becomes 300 by 300, which keeps the grid
 * cells square.
 */
package com.talridex.photoandvideohider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareGridItemLayout extends RelativeLayout {

    public SquareGridItemLayout(Context context) {
        super(context);
    }

    public SquareGridItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareGridItemLayout (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //the width spec is used for both dimensions to keep the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
