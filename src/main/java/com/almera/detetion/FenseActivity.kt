/*
 * Shows the authentication range on an AMap map. initView reads a LocationInfo passed as an extra
 * and sets up one-shot positioning. When the device location arrives, the camera is fitted around
 * the device and the unit point. A translucent circle of authRange metres is then drawn around the
 * unit point. initView must run before the location callback, because it sets both aMap and
 * locationInfo.
 */
package com.almera.detetion

import android.graphics.Color
import android.location.Location
import android.view.View
import com.almera.R
import com.almera.tools.http.resultbean.AuthInfoResultBean
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MyLocationStyle
import com.solvodor.commonlib.BaseActivity
import kotlinx.android.synthetic.main.activity_fense.*

/**
 * 查看认证范围
 */
class FenseActivity : BaseActivity(), AMap.OnMyLocationChangeListener {

    override fun setView() {
        setContentView(R.layout.activity_fense)
        im?.titleBar(toolbar, false)
    }

    private var locationInfo: AuthInfoResultBean.DataBean.LocationInfo? = null
    override fun initView() {
        // This is null when the extra is missing, and the location callback then fails at its !!
        // on locationInfo.
        locationInfo =
            intent.extras?.getSerializable("locationinfo") as AuthInfoResultBean.DataBean.LocationInfo?

        var mapView = findViewById<MapView>(R.id.map)
        // MapView needs the saved state forwarded to onCreate before its map is used.
        mapView.onCreate(mSavedInstanceState)

        initMap()
        iv_left.setVisibility(View.VISIBLE)
    }

    private var aMap: AMap? = null

    private fun initMap() {
        if (aMap == null) aMap = map.map

        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(0) //只定位一次。
        aMap?.setMyLocationStyle(myLocationStyle)
        aMap?.setOnMyLocationChangeListener(this)
        aMap?.uiSettings?.setMyLocationButtonEnabled(true)//设置默认定位按钮是否显示，非必需设置。
        aMap?.isMyLocationEnabled = true;// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false


    }


    override fun initData() {
        tv_title.setText("查看认证范围")


    }

    override fun initEvents() {
        iv_left.setOnClickListener { it ->
            finish()
        }
    }


    override fun onMyLocationChange(location: Location?) {

        // The location is dereferenced with !!, so a null location throws here.
        val pos = LatLng(location!!.getLatitude(), location.getLongitude());

        val latLng = LatLng(locationInfo!!.unitLat.toDouble(), locationInfo!!.unitLong.toDouble())
        //设置两点显示在视野中可以修改这里的数值
        val northeast = LatLng(
            location.getLatitude() * 2 - pos.latitude,
            location.getLongitude() * 2 - pos.longitude
        );
        // This is the mirror of the unit point through the device location. With device (30, 120)
        // and unit (30.01, 120.02) it gives (29.99, 119.98), so the bounds are centred on the
        // device. northeast above equals the device position itself, since pos is that same point.
        val southwest = LatLng(
            location.getLatitude() * 2 - latLng.latitude,
            location.getLongitude() * 2 - latLng.longitude
        );
        var bounds = LatLngBounds.builder();
        bounds.include(northeast);
        bounds.include(pos);
        bounds.include(southwest);
        bounds.include(latLng);

        // The when has only an else branch, so the camera always moves; 50 is the padding in
        // pixels around the bounds.
        when {
            else -> aMap?.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds.build(),
                    50
                )
            );//地图放置在最小的矩形边界内并适当修改大小显示。
        }
        // Each location callback adds another circle, and none are removed here.
        aMap?.addCircle(/*画一个圆形出来*/
            CircleOptions()
                .center(latLng)//圆心
                .radius(locationInfo!!.authRange.toDouble())//半径
                .fillColor(Color.argb(100, 23, 77, 255))//填充颜色
                .strokeColor(Color.argb(255, 23, 77, 255))
                .strokeWidth(4f)
        )


    }

}
