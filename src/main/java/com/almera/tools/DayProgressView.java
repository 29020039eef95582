/*
 * Draws a gauge: a track arc with a gap at the bottom, a filled part proportional to progress over
 * maxProgress, a knob at the end of the fill, an inner dashed arc, a faded segment, and text
 * showing the progress number, its unit and a title below. All geometry is recomputed in onDraw
 * from the measured size and padding. The setters only store a value and request a redraw through
 * postInvalidate. Progress can be set directly or animated from zero, and both paths report to the
 * optional listener.
 */
package com.almera.tools;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/*********************************************************************************
 *
 * 天数
 *
 * ******************************************************************************/
public class DayProgressView extends View {
    /**
     * Baseline origin of the progress number, recomputed on every draw; the unit text is placed
     * relative to it.
     */
    private float text_x = 0, text_y = 0;
    private int progress = 0;//当前进度
    private float startAngle = 170;// 起始角,0表示为时钟3点的位置,往顺时针方向转
    /**
     * Stored as a float so the sweep ratio in onDraw divides in floating point.
     */
    private float maxProgress = 30;//整体
    private String unit = "天";//单位
    private String title="距离下次认证天数"; // 最下面的小标题文字

    private int progressBarBgColor = Color.argb(100, 255, 255, 255);// 进度条背景色
    private int lineColor = Color.argb(255, 255, 255, 255);// 虚线颜色
    private int roundColor = Color.argb(255, 255, 255, 255);// 扇形颜色
    private int roundColor2 = Color.argb(0, 255, 255, 255);// 扇形颜色
    private int progressBarColor = Color.argb(255, 255, 255, 255);// 进度条颜色

    /**
     * onDraw overwrites this with a size-derived width before any arc is drawn, so this starting
     * value never sets the stroke.
     */
    private int progressBarWidth = 20;
    private int lineWidth = 6; // 中间虚线线条宽度

    /**
     * Zero means size the text automatically; onDraw then stores the computed size here, so it
     * stays fixed after the first draw.
     */
    private int progressTextSize = 0;
    private int progressTextColor = Color.WHITE;
    /**
     * paint draws the track, the fill and the knob, paint2 the dashed arc, paint3 the gradient
     * segment and paint4 all text.
     */
    private Paint paint, paint2, paint3, paint4;
    private int smallroundColor = Color.argb(255, 133, 109, 254);// 小圆圈的填充颜色
    /**
     * With startAngle 170 the sweep ends at 370, that is 10 degrees, so the track is symmetric
     * about 12 o'clock (270) and leaves a 160-degree gap at the bottom.
     */
    private int maxAngle = 200;// 最大进度弧的角度，最大值不能超过360度

    public DayProgressView(Context context) {
        super(context);
        init();
    }

    public DayProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public DayProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only settings that never change are applied here; the main paint is restyled in onDraw.
     */
    private void init() {
        paint = new Paint();
        paint2 = new Paint();
        paint3 = new Paint();
        paint4 = new Paint();

        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(lineWidth); // 线宽
        paint2.setColor(lineColor);
        paint2.setStrokeCap(Paint.Cap.ROUND);// 设置线帽
        paint2.setAntiAlias(true);
        paint3.setStyle(Paint.Style.FILL);

        paint3.setColor(progressBarBgColor);
        paint3.setAntiAlias(true);

        paint4.setColor(progressTextColor);
        paint4.setStyle(Paint.Style.FILL);
        paint4.setStrokeWidth(2);
        paint4.setAntiAlias(true);

        // Renders this view in a software layer, so its drawing runs on the CPU.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public int getProgressTextSize() {
        return progressTextSize;
    }

    public int getSmallroundColor() {
        return smallroundColor;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reset on every draw because the knob step further down leaves this paint in FILL mode.
        paint.setStyle(Paint.Style.STROKE);// 设置空心
        paint.setStrokeWidth(progressBarWidth); // 线宽
        paint.setColor(progressBarBgColor);
        paint.setStrokeCap(Paint.Cap.ROUND);// 设置线帽
        paint.setAntiAlias(true);

        // 圆心X，Y坐标
        float cx = getMeasuredWidth() / 2;
        float cy = getMeasuredHeight() / 2;

        // 根据大方向情况，获取宽度
        int min = Math.min(getMeasuredHeight(), getMeasuredWidth());

        // Both divisions here are integer divisions, so a 600x400 view gives radius 200 and a
        // stroke width of 200 / 15 = 13.
        float radius = min / 2;

        // 根据高度计算
        int mProgressBarWidth = (int) radius / 15;// 进度条宽度(值越小，画笔宽度越大)
        progressBarWidth = mProgressBarWidth;

        // 移动的距离
        float move_distance;
        // 左右移动
        if (getMeasuredWidth() > getMeasuredHeight()) {

            // The full stroke width is subtracted so the knob, whose radius equals that width,
            // stays inside the bounds. A 600x400 view without padding gives newR = 200 - 13 = 187.
            move_distance = radius - this.getPaddingLeft() - this.getPaddingRight()
                    - mProgressBarWidth;

        } else {// 上下移动

            move_distance = radius - this.getPaddingTop() - this.getPaddingBottom()
                    - mProgressBarWidth;

        }

        float newR = move_distance;

        paint.setStrokeWidth(progressBarWidth);

        // 左上角X，Y坐标
        float left = cx - newR;
        float top = cy - newR;
        float right = cx + newR;
        float bottom = cy + newR;

        // These reduce to cx and cy. The knob's orbit radius is taken from that centre to the top
        // edge, which is newR after rounding to whole pixels.
        float semicircleX = (right - left) / 2 + left;// 半圆的X坐标
        float semicircleY = (bottom - top) / 2 + top;// 半圆的Y坐标

        double semicircleR = MathUtils.distance(new Point((int) semicircleX, (int) semicircleY), new Point((int) semicircleX, (int) top));

        RectF oval = new RectF(left, top, right, bottom);

        // 画进度条
        canvas.drawArc(oval, startAngle, maxAngle, false, paint);

        // Sweep of the fill, also used to place the knob; it stays 0 when progress is zero or
        // negative. Progress at or above the maximum is clamped to maxAngle, so there is no
        // division when maxProgress is 0. Example: 15 of 30 gives 200 * 15 / 30 = 100 degrees.
        float p = 0;
        if (progress > 0) {
            paint.setColor(progressBarColor);

            if (progress >= maxProgress) {
                p = maxAngle;
            } else {
                p = maxAngle * progress / maxProgress;
            }
            // 计算角度
            canvas.drawArc(oval, startAngle, p, false, paint);
        }


        //------------画进度圆点--------------
        Point mPointCircle = MathUtils.round_point(new Point((int) semicircleX, (int) semicircleY), (float) semicircleR, (float) (startAngle + p));
        // Outer disc with a radius equal to the stroke width, then an inner disc of half that
        // radius in smallroundColor.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressBarColor);
        canvas.drawCircle(mPointCircle.x, mPointCircle.y, progressBarWidth, paint);

        paint.setColor(smallroundColor);
        canvas.drawCircle(mPointCircle.x, mPointCircle.y, progressBarWidth * 0.5f, paint);
        //------------画进度圆点 END--------------

        // --------画虚线圆---------
        paint2.setPathEffect(new DashPathEffect(new float[]{10, 30}, 5)); // 实线长度10,空白长度30,偏移量5
        // Dashed arc at 86% of the track radius, with the same start and sweep.
        canvas.drawArc(new RectF(cx - 0.86f * newR, cy - 0.86f * newR, cx + 0.86f * newR, cy + 0.86f * newR), startAngle, maxAngle, false, paint2);
        // ------画虚线圆 End----------

        // 画扇形
        float r = 0.67f * newR;

        float massl = cx + r;// 扇形右坐标
        float massr = cy - r;// 扇形上坐标
        float mattl = massl / 2;// 渐变X坐标
        float mattr = 0.6f * (cy + r);// 渐变Y坐标

        // Both points share an x, so the gradient runs vertically. It goes from opaque at the
        // segment's top edge to transparent at 0.6 times its bottom y, and CLAMP keeps it
        // transparent below that.
        LinearGradient lg = new LinearGradient(mattl, massr, mattl, mattr, roundColor,
                roundColor2, Shader.TileMode.CLAMP);
        paint3.setShader(lg);

        RectF ov = new RectF(cx - r, massr, massl, cy + r);

        // With useCenter false and a fill paint, this fills the region between the arc and the
        // chord that joins its ends.
        canvas.drawArc(ov, startAngle, maxAngle, false, paint3);

        // 画分数
        paint4.setStrokeWidth(2);

        // 自适应大小
        if (progressTextSize == 0) {

            // Example: newR 187 gives a size of 74, and that size is kept for later draws even if
            // the view is resized.
            progressTextSize = (int) (newR / 2.5);// 中间字体

        }

        paint4.setTextSize(progressTextSize);

        String text_number = progress + "";
        Rect rect_number = new Rect();
        paint4.getTextBounds(text_number, 0, text_number.length(), rect_number);
        // The width is estimated at textSize / 2.5 per character instead of being measured. For
        // size 74 and "15" it is 59.2, so the text starts 29.6 left of centre, with its baseline
        // on the vertical centre.
        float text_number_width = progressTextSize / 2.5f * text_number.length();
        text_x = cx - text_number_width / 2;
        text_y = cy;
        canvas.drawText(text_number, text_x, text_y, paint4);

        // 画单位
        paint4.setTextSize(progressTextSize * 0.4f);

        String text_unit = unit;
        Rect rect_unit = new Rect();
        paint4.getTextBounds(text_unit, 0, text_unit.length(), rect_unit);
        // The unit starts 1.35 estimated character widths past the number's estimated end. It is
        // drawn at 40% of the number's size and raised by 3% of it, since a negative y moves it
        // up.
        float text_unit_offset = progressTextSize / 2.5f * (text_number.length() + 1.35f);// 字体大小*个数
        float text_y_offset = -progressTextSize * 0.03f; // y偏移量
        canvas.drawText(text_unit, text_x + text_unit_offset, text_y + text_y_offset, paint4);

        // 画 天的下面 Title 小字体 down_text
        paint4.setTextSize(progressTextSize * 0.3f);

        // 一个参考值，可以自己调整
        float ref = 0.3f;
        float ref_01 = 0.5f;

        String text_down = title;
        Rect rect_down = new Rect();
        // Centred by treating each character as 0.3 of the number size wide. The baseline is at
        // 1.5 times cy, three quarters of the view's height.
        float text_down_with = cx - ref * progressTextSize * text_down.length() / 2;
        float text_down_height = cy + ref_01 * cy;

        paint4.getTextBounds(text_down, 0, text_down.length(), rect_down);
        canvas.drawText(text_down, text_down_with, text_down_height, paint4);

    }

    /**
     * 设置最下面的小标题文字 Title
     */
    public void setDownText(String text) {

        // Same effect as setTitle.
        title = text;
        postInvalidate();
    }

    /**
     * 设置最大进度
     *
     * @param maxProgress
     */
    public void setMaxProgress(int maxProgress) {

        // The int is widened to float. postInvalidate lets the setters be called off the UI
        // thread.
        this.maxProgress = maxProgress;
        postInvalidate();
    }

    // 定义一个listener
    OnProgressViewChangeListener monProgressViewChangeListener;

    // 设置接口回调函数
    public void setOnProgressViewChangeListener(OnProgressViewChangeListener listener) {
        this.monProgressViewChangeListener = listener;
    }

    // 定义一个接口，为了让调用者监听View的属性值的变化
    public interface OnProgressViewChangeListener {
        /**
         * Gets the unrounded float from setProgress, but the truncated int during
         * setProgressAnimation.
         */
        public void onProgressChanged(DayProgressView dayProgressView, float progress);

    }

    /**
     * 设置当前进度
     *
     * @param progress
     */
    public void setProgress(float progress) {

        // Drawing uses the truncated value while the listener gets the original, so 12.7 draws as
        // 12 and is reported as 12.7.
        this.progress = (int) progress;

        if (monProgressViewChangeListener != null) {

            monProgressViewChangeListener.onProgressChanged(this, progress);

        }

        postInvalidate();
    }

    /**
     * 当前进度动画效果
     *
     * @param progress
     */
    public void setProgressAnimation(final int progress) {
        //属性动画加速改变形成缓慢到急的变化
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        // Each frame stores the truncated product of target and fraction. A target of 30 therefore
        // steps through whole values and ends at 30 when the fraction reaches 1.
        valueAnimator.setDuration(500);
        //动画变化监听
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                DayProgressView.this.progress = (int) (progress * v);
                if (monProgressViewChangeListener != null) {

                    monProgressViewChangeListener.onProgressChanged(DayProgressView.this, DayProgressView.this.progress);

                }
                postInvalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * 设置进度数字的文字大小，单位和小标题按此比例缩放
     *
     * @param textSize
     */
    public void setProgressTextSize(int textSize) {
        this.progressTextSize = textSize;
        postInvalidate();
    }

    /**
     * 设置小圆形内圈的颜色
     * @param smallroundColor
     */
    public void setSmallroundColor(int smallroundColor) {
        this.smallroundColor = smallroundColor;
        postInvalidate();
    }

    /**
     * 设置 最下面的 小标题 title 文字
     *
     * @param text
     */
    public void setTitle(String text) {
        title = text;
        postInvalidate();
    }

    /**
     * 设置 单位
     *
     * @param unit
     */
    public void setUnit(String unit) {

        this.unit = unit;
        postInvalidate();
    }

}
