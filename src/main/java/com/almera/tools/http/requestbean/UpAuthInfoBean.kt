/*
 * Holds the user and support identifiers, coordinates, timestamp and two Base64 strings for an
 * upload request as mutable string properties. The constructor takes plain parameters rather than
 * properties, and the init block copies each one into its matching var. toString renders a
 * readable summary.
 */
package com.almera.tools.http.requestbean

class UpAuthInfoBean(
    appuserid: String,
    supportuserid: String,
    lontitude: String,
    latitude: String,
    systimestamp: String,
    intelAuth1Base64: String, intelAuth2Base64: String) {

    var appuserid: String = ""
    var supportuserid: String = ""
    var lontitude: String = ""
    var latitude: String = ""

    var intelAuth1Base64:String=""

    var intelAuth2Base64:String=""
    var systimestamp: String = ""

    /**
     * This runs after the property initializers, so each "" default is replaced by the constructor
     * argument of the same name.
     */
    init {
        this.appuserid = appuserid
        this.supportuserid = supportuserid
        this.lontitude = lontitude
        this.latitude = latitude
        this.systimestamp = systimestamp
        this.intelAuth1Base64 = intelAuth1Base64
        this.intelAuth2Base64 = intelAuth2Base64
    }

    /**
     * Lists six fields as name='value' pairs, without appuserid; the StringBuffer only wraps the
     * finished concatenation.
     */
    override fun toString(): String {
        val sb =
            StringBuffer(
                "UpAuthInfoBean(" +
                        "supportuserid='$supportuserid', " +
                        "lontitude='$lontitude', " +
                        "latitude='$latitude', " +
                        "intelAuth1Base64='$intelAuth1Base64', " +
                        "intelAuth2Base64='$intelAuth2Base64', " +
                        "systimestamp='$systimestamp'" +
                        ")")

        return sb.toString()
    }
}
