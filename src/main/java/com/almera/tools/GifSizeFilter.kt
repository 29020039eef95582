/*
 * Matisse selection filter for PNG and JPEG items that rejects images narrower than mMinWidth,
 * shorter than mMinHeight or larger than mMaxSize bytes. A rejected item gets a dialog-type
 * IncapableCause, and an accepted item gets null.
 */
package com.almera.tools

import android.content.Context

import com.almera.R
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils

class GifSizeFilter(private val mMinWidth: Int, private val mMinHeight: Int,
                    private val mMaxSize: Int) : Filter() {

    public override fun constraintTypes(): Set<MimeType> {
        return object : HashSet<MimeType>() {
            init {
                add(MimeType.PNG)
                add(MimeType.JPEG)
            }
        }
    }

    /**
     * Example: with mMinWidth 320, mMinHeight 320 and mMaxSize 5242880, a 1000x800 JPEG of 6000000
     * bytes passes both bound checks but fails on size. Its message is built from the minimum
     * width and the limit converted to megabytes.
     */
    override fun filter(context: Context, item: Item): IncapableCause? {
        if (!needFiltering(context, item)) {
            return null
        }

        val size = PhotoMetadataUtils.getBitmapBound(context.contentResolver, item.contentUri)
        if (size.x < mMinWidth || size.y < mMinHeight || item.size > mMaxSize) {
            return IncapableCause(IncapableCause.DIALOG, context.getString(R.string.error_size_filter, mMinWidth,
                    PhotoMetadataUtils.getSizeInMB(mMaxSize.toLong()).toString()))
        }

        return null
    }
}
