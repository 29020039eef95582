/*
 * Holds eight string values as mutable properties that the init block fills from the constructor
 * arguments. There is no toString override, so any JSON form is produced by whatever code
 * serializes it.
 */
package com.almera.tools.http.requestbean

class ARefreshYfBean(
    supportfullname: String,
    supportidentityno: String,
    appuserid: String,
    supportheadBase64: String,
    supportidentityFrontBase64: String,
    supportidentityBackBase64: String,
    supportuserid: String,
    imp: String
) {
    var supportidentityno: String = ""
    var supportfullname: String = ""
    var appuserid: String = ""
    var supportuserid: String = ""
    var supportheadBase64: String = ""
    var supportidentityFrontBase64: String = ""
    var supportidentityBackBase64: String = ""
    var imp: String = ""

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so each empty-string
     * default above is set first and then overwritten by its argument.
     */
    init {
        this.supportfullname = supportfullname
        this.supportidentityno = supportidentityno
        this.appuserid = appuserid
        this.supportheadBase64 = supportheadBase64
        this.supportidentityFrontBase64 = supportidentityFrontBase64
        this.supportidentityBackBase64 = supportidentityBackBase64
        this.supportuserid = supportuserid
        this.imp = imp
    }

}
