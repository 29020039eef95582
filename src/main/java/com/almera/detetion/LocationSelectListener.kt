/*
 * Handles the two clicks of an OnCustomClickLister for DetetioninfoActivity. The left click does
 * nothing. The right click hands the output_path extra to the activity as its video path, hides
 * rl_rzselect and starts locating.
 */
package com.almera.detetion

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.almera.R
import com.amap.api.location.AMapLocationClient
import com.almera.tools.OnCustomClickLister

class LocationSelectListener(
    private val intent: Intent?,
    private val activity: DetetioninfoActivity
    ) : OnCustomClickLister {

    override fun onLeftClick() {

    }

    override fun onRightClick() {


        val path = intent?.extras?.getString("output_path", "")
        activity.setVideoPath(path!!)
        activity.findViewById<RelativeLayout>(R.id.rl_rzselect).setVisibility(View.GONE)
        // The option is reapplied and the locating flag set before startLocation is called.
        activity.setLocationOption(activity.getLocationOption());
        activity.showProgress("定位中...");
        activity.setLocating(true);
        activity.getLocationClient()?.startLocation();


    }

}
