/*
 * A single shared listener whose middle-button callback does nothing at all.
 */
package com.almera.main

import com.almera.tools.OnWronClickLister

internal object NoOpWronClickListener : OnWronClickLister {
    override fun onMidClick() {
        // do nothing
    }
}
