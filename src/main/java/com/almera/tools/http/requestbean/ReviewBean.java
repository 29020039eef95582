package com.almera.tools.http.requestbean;

/**
 * Asks for the submission of one auth record to review; it carries what AuthInfoBean carries.
 */
public class ReviewBean extends AuthInfoBean {
    public ReviewBean(String authid) {
        super(authid);
    }
}
