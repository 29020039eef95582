/*
 * Image view that derives its height from the width offered by its parent, at a width-to-height
 * ratio of 85.6 to 54.
 */
package com.almera.tools;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度按 宽:高 = 85.6:54 的比例计算
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // The width is read after setMeasuredDimension records the spec size. A 1000-pixel width
        // gives (int)(1000 * 54 / 85.6) = 630 as the exact height passed to the superclass.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) ((double)getMeasuredWidth() * 54/ 85.6), MeasureSpec.EXACTLY));
    }
}
