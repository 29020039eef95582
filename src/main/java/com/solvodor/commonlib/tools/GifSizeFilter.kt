/*
 * Rejects picker items of the constrained PNG and JPEG types whose decoded pixel bounds are under
 * the minimum width or height, or whose byte size exceeds the maximum, by returning a dialog-mode
 * cause; every other item passes with null.
 */
package com.solvodor.commonlib.tools

import android.content.Context
import android.graphics.Point

import com.solvodor.commonlib.R
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils

class GifSizeFilter(
    private val mMinWidth: Int,
    private val mMinHeight: Int,
    private val mMaxSize: Int
) :
    Filter() {
    override fun constraintTypes(): Set<MimeType> {
        return object : HashSet<MimeType>() {
            init {
                add(MimeType.PNG)
                add(MimeType.JPEG)
            }
        }
    }

    override fun filter(context: Context, item: Item): IncapableCause? {
        // Items whose type is outside constraintTypes skip the checks and are accepted.
        if (!needFiltering(context, item)) {
            return null
        }
        val bitmapBound: Point = PhotoMetadataUtils.getBitmapBound(context.contentResolver, item.contentUri)
        // One failing limit is enough: with limits 100, 100 and 5000000, a 120×80 image fails on
        // height even if it is small in bytes.
        if (bitmapBound.x < mMinWidth || bitmapBound.y < mMinHeight || item.size > mMaxSize) {
            return IncapableCause(IncapableCause.DIALOG,
                context.getString(R.string.error_gif, mMinWidth,
                    PhotoMetadataUtils.getSizeInMB(mMaxSize.toLong()).toString()))
        }
        return null
    }
}
