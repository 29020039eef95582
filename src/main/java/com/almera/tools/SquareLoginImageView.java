/*
 * Image view that derives its height from the width offered by its parent, at a width-to-height
 * ratio of 1440 to 1067.
 */
package com.almera.tools;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareLoginImageView extends AppCompatImageView {
    public SquareLoginImageView(Context context) {
        super(context);
    }

    public SquareLoginImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLoginImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度按 宽:高 = 1440:1067 的比例计算
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // A 720-pixel width gives (int)(720 * 1067 / 1440) = 533 as the exact height passed to the
        // superclass. An unspecified width spec gives a height of 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) ((double)getMeasuredWidth() * 1067/ 1440), MeasureSpec.EXACTLY));

    }
}
