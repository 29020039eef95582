/*
 * Carries upload identifiers, coordinates and timestamp, and prints itself as JSON.
 */
package com.almera.tools.http.requestbean

import com.alibaba.fastjson.JSON

class UpFileBean(
    var appuserid: String,
    var supportId: String,
    var lontitude: String,
    var latitude: String,
    var systimestamp: String,
) {
    override fun toString(): String {
        // fastjson reads the generated getters, so the output is one JSON object of the five
        // properties.
        val jsonString = JSON.toJSONString(this)
        return jsonString
    }
}
