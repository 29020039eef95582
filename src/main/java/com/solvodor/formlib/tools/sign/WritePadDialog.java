/*
 * Builds its layout in code: a white drawing view 600 px tall above a row of two equal-width
 * buttons. Touches draw into the view's Path. Saving renders that same path onto a white bitmap
 * and writes it as a PNG to the cache directory. Only when the write succeeds does it clear the
 * pad, close the dialog and pass the File to the DialogListener.
 */
package com.solvodor.formlib.tools.sign;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A pad the user signs on with a finger. "确定" saves the signature as a PNG file and hands the
 * File to the listener; "清除" starts over. Nothing is handed on while the pad is empty.
 */
public class WritePadDialog extends Dialog {
    private final DialogListener listener;
    private final PadView pad;

    public WritePadDialog(Context context, DialogListener listener) {
        super(context);
        this.listener = listener;
        pad = new PadView(context);
        Button clear = new Button(context);
        clear.setText("清除");
        clear.setOnClickListener(v -> pad.clear());
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(v -> save());
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(clear, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
        root.addView(buttons);
        setContentView(root);
    }

    private void save() {
        // An empty path means nothing was drawn, so a toast is shown and the dialog stays open.
        if (pad.path.isEmpty()) {
            Toast.makeText(getContext(), "请签名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each size is at least 1 because createBitmap rejects zero. For example, a pad not yet
        // laid out (0 × 0) gives a 1 × 1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(pad.getWidth(), 1), Math.max(pad.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(pad.path, pad.paint);
        File file = new File(getContext().getCacheDir(), "sign_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // After a failed write the pad and dialog are left as they were, so the user can try
            // again.
            Toast.makeText(getContext(), "签名保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing and dismissing come before the callback, so the listener runs with the dialog
        // already closed.
        pad.clear();
        dismiss();
        listener.refreshActivity(file);
    }

    static class PadView extends View {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PadView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
        }

        void clear() {
            path.reset();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // ACTION_DOWN starts a new stroke with moveTo. Every other action, MOVE and UP
            // included, extends it with lineTo, so separate strokes are not joined.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true claims the gesture, which is what makes the view receive the MOVE and
            // UP events that follow.
            return true;
        }
    }
}
