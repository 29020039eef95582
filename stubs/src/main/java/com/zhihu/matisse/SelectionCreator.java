/* Stand-in for the Matisse picker (not served): the settings of one pick, then forResult opens it. */
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    final Set<MimeType> mimeTypes;
    final List<Filter> filters = new ArrayList<>();
    int maxSelectable = 1;
    boolean capture;
    boolean onlyCapture;
    CaptureStrategy captureStrategy;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    /**
     * theme, countable, spanCount, restrictOrientation, thumbnailScale and imageEngine return
     * without storing anything, as no grid is drawn; capture is stored, but MatisseActivity never
     * reads it.
     */
    public SelectionCreator theme(int themeId) { return this; }
    public SelectionCreator countable(boolean countable) { return this; }
    public SelectionCreator spanCount(int spanCount) { return this; }
    public SelectionCreator maxSelectable(int max) { maxSelectable = max; return this; }
    public SelectionCreator capture(boolean enable) { capture = enable; return this; }
    public SelectionCreator onlyCapture(boolean only) { onlyCapture = only; return this; }
    public SelectionCreator captureStrategy(CaptureStrategy strategy) { captureStrategy = strategy; return this; }
    public SelectionCreator addFilter(Filter filter) { filters.add(filter); return this; }
    public SelectionCreator restrictOrientation(int orientation) { return this; }
    public SelectionCreator thumbnailScale(float scale) { return this; }
    public SelectionCreator imageEngine(ImageEngine engine) { return this; }

    public void forResult(int requestCode) {
        MatisseActivity.pending = this;
        Intent intent = new Intent(matisse.activity, MatisseActivity.class);
        if (matisse.fragment != null) matisse.fragment.startActivityForResult(intent, requestCode);
        else matisse.activity.startActivityForResult(intent, requestCode);
    }
}
