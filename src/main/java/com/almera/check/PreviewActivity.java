/*
 * Shows one image full screen from the location in the launching intent's "path" extra, with
 * PhotoView zooming and a single tap to close. initParams sets the layout and initData does the
 * rest, so initData relies on that layout already being in place when it looks up the view.
 */
package com.almera.check;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.almera.R;
import com.almera.main.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;
import uk.co.senab.photoview.PhotoView;

public class PreviewActivity extends BaseActivity {
    private String path = "";
    private PhotoView photoView;

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // A missing "path" extra leaves path empty, so Glide fails and shows the error drawable.
        path = getIntent().getExtras().getString("path", "");
        photoView = findViewById(R.id.photodrawview);
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Placeholder and error use the same drawable, so a slow load and a failed load look the
        // same.
        Glide.with(PreviewActivity.this).load(path)
                .apply(new RequestOptions().error(R.drawable.ic_load_error)
                        .placeholder(R.drawable.ic_load_error)).into(photoView);
        // Tapping the image closes the preview
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_check_preview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
