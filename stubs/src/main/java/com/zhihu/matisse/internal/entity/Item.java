/* Stand-in for the Matisse picker (not served): one picked file. */
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {
    public final Uri contentUri;
    public final long size;
    public final String mimeType;

    public Item(Uri contentUri, long size, String mimeType) {
        this.contentUri = contentUri;
        this.size = size;
        this.mimeType = mimeType;
    }
}
