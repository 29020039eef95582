/*
 * Holds seven request strings copied from the constructor in init. toString writes them out by
 * hand as one JSON object through fastjson's streaming JSONWriter, with keys in a fixed order.
 */
package com.almera.tools.http.requestbean

import com.alibaba.fastjson.JSONWriter

import java.io.StringWriter

class AddYfBean(
    supportfullname: String,
    supportidentityno: String,
    appuserid: String,
    supportheadBase64: String,
    supportidentityFrontBase64: String,
    supportidentityBackBase64: String,
    imp: String
) {
    var supportfullname: String = ""
    var supportidentityno: String = ""
    var appuserid: String = ""
    var supportheadBase64: String = ""
    var supportidentityFrontBase64: String = ""
    var supportidentityBackBase64: String = ""
    var imp: String = ""

    init {
        this.supportfullname = supportfullname
        this.supportidentityno = supportidentityno
        this.appuserid = appuserid
        this.supportheadBase64 = supportheadBase64
        this.supportidentityFrontBase64 = supportidentityFrontBase64
        this.supportidentityBackBase64 = supportidentityBackBase64
        this.imp = imp
    }

    /**
     * The keys and their order are written explicitly, so they stay independent of property names
     * or serializer settings. A new property appears in the output only if it also gets a
     * writeKey/writeValue pair here. For example, supportfullname "A" and imp "x" yield
     * {"supportfullname":"A",…,"imp":"x"}.
     */
    override fun toString(): String {
        val strWriter = StringWriter()
        val jsonWriter = JSONWriter(strWriter)
        // Each writeKey must be followed by exactly one writeValue between startObject and
        // endObject, or the output is not a valid object.
        jsonWriter.startObject()
        jsonWriter.writeKey("supportfullname")
        jsonWriter.writeValue(supportfullname)
        jsonWriter.writeKey("supportidentityno")
        jsonWriter.writeValue(supportidentityno)
        jsonWriter.writeKey("appuserid")
        jsonWriter.writeValue(appuserid)
        jsonWriter.writeKey("supportheadBase64")
        jsonWriter.writeValue(supportheadBase64)
        jsonWriter.writeKey("supportidentityFrontBase64")
        jsonWriter.writeValue(supportidentityFrontBase64)
        jsonWriter.writeKey("supportidentityBackBase64")
        jsonWriter.writeValue(supportidentityBackBase64)
        jsonWriter.writeKey("imp")
        jsonWriter.writeValue(imp)
        jsonWriter.endObject()
        // Closing the writer before strWriter's buffer is read lets any output the writer still
        // holds reach strWriter.
        jsonWriter.close()

        return strWriter.buffer.toString()
    }
}
