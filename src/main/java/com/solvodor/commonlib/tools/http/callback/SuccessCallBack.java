/*
 * Listener receiving a request's result or error plus its request code.
 */
package com.solvodor.commonlib.tools.http.callback;

public interface SuccessCallBack {
    void onSuccess(Object object, int request);
    void onError(Object object, int request);
}
