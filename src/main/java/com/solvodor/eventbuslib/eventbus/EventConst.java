/*
 * Status codes for events: 0 marks success and -1 marks an error.
 */
package com.solvodor.eventbuslib.eventbus;

public class EventConst {

    public static final int EVENT_CODE_OK = 0;
    public static final int EVENT_CODE_ERROR = -1;
}
