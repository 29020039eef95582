/*
 * FrameLayout whose height is forced to half the width offered by its parent. setMeasuredDimension
 * first records the spec sizes so that getMeasuredWidth can be read. The superclass then measures
 * with an exact height of that width divided by two.
 */
package com.almera.tools;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareHalfFrameLayout extends FrameLayout {
    public SquareHalfFrameLayout(Context context) {
        super(context);
    }

    public SquareHalfFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareHalfFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度固定为宽度的一半
        setMeasuredDimension(getDefaultSize(0,widthMeasureSpec),getDefaultSize(0,heightMeasureSpec));
        // An unspecified width spec yields 0, so the height is 0 too.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredWidth()/2, MeasureSpec.EXACTLY));
    }
}
