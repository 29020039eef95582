package com.almera

import com.solvodor.commonlib.tools.http.url.Config

/**
 * The app's type as the registration screens read it: type 2 is the check ("核查") app, any other
 * the auth app. `mode` and `appType` name the same build setting, commonlib's Config.APPTYPE.
 */
object AppConfig {
    const val appType = Config.APPTYPE
    const val mode = appType
}
