/*
 * Reports crop-module events through a reporter from EventReporterFactory, tagged with the
 * caller's session ID and the sub-module name "crop". Each send method hands a fixed numeric event
 * ID and a string map to the inherited reportEvent, then returns 0.
 */
package com.aliyun.log.event;

import android.content.Context;

import com.alivc.conan.event.AlivcEventReporter;

import java.util.HashMap;

public class CropEventReporter extends BaseEventReporter {

    public CropEventReporter(Context context, String sessionID) {
        eventReporter = EventReporterFactory.createReporter(context);

        // If the factory yields null, construction stops here, leaving eventReporter null and no
        // session or sub-module set.
        if (eventReporter == null) return;

        eventReporter.setSessionId(sessionID);
        eventReporter.setSubModuleName("crop");
    }

    public int sendEmptyEvent() {
        HashMap<String, String> eventInfo = new HashMap<>();
        reportEvent(8002, eventInfo);
        return 0;
    }
    public int sendErrorEvent(int errorCode) {
        HashMap<String, String> eventInfo = new HashMap<>();
        // The map holds only strings, so the code is stored as decimal text; for example, -5
        // becomes "-5".
        eventInfo.put("errorCode", String.valueOf(errorCode));
        reportEvent(8003, eventInfo);
        return 0;
    }

    public int sendEvent(HashMap<String, String> eventInfo) {
        reportEvent(8004, eventInfo);
        return 0;
    }
}
