/*
 * Supplies Glide-based image loading to the Matisse picker through its ImageEngine interface.
 * Thumbnail calls show the placeholder and crop to a resize-by-resize square; full image calls
 * scale to the requested width and height at high priority. The animated and still variants build
 * identical requests and leave the format to Glide. The requestOptions field is replaced on every
 * call, so it only ever holds the options of the latest request.
 */
package com.almera.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {

    private RequestOptions requestOptions;

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // For example, resize 200 gives a 200 by 200 center-cropped thumbnail.
        requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop();

        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop();

        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        requestOptions = new RequestOptions()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        requestOptions = new RequestOptions()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Reports that GIFs can be shown animated, so animated images go through loadGifImage.
        return true;
    }
}
