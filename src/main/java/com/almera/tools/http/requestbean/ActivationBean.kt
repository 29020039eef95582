/*
 * Carries ten string values, including several Base64 fields, as mutable properties copied from
 * the constructor. Without a toString override, turning it into a request body is left to the
 * serializer that receives it.
 */
package com.almera.tools.http.requestbean

class ActivationBean(
    regidentityno: String,
    regfullname: String,
    supportfullname: String,
    supportidentityno: String,
    userid: String,
    regidentityBase64: String,
    supportheadBase64: String,
    supportidentityFrontBase64: String,
    supportidentityBackBase64: String,
    imp: String
) {
    /**
     * These defaults exist only until init runs. After construction every property holds the
     * caller's argument, even an empty one.
     */
    var regidentityno: String = ""
    var regfullname: String = ""
    var regidentityBase64: String = ""
    var supportfullname: String = ""
    var supportidentityno: String = ""
    var userid: String = ""
    var supportheadBase64: String = ""
    var supportidentityFrontBase64: String = ""
    var supportidentityBackBase64: String = ""
    var imp: String = ""

    /**
     * Assignment order does not matter here, because each line sets a different property.
     */
    init {
        this.regidentityno = regidentityno
        this.regfullname = regfullname
        this.supportfullname = supportfullname
        this.supportidentityno = supportidentityno
        this.userid = userid
        this.regidentityBase64 = regidentityBase64
        this.supportheadBase64 = supportheadBase64
        this.supportidentityFrontBase64 = supportidentityFrontBase64
        this.supportidentityBackBase64 = supportidentityBackBase64
        this.imp = imp
    }
}
