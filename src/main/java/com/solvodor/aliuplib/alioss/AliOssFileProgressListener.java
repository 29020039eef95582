/*
 * Receives upload progress as a percentage and one final state code with its text.
 */
package com.solvodor.aliuplib.alioss;

public interface AliOssFileProgressListener {
    public void setProgressListener(int progress);
    public void setProgressState(int state, String info);
     // state 0 失败，3 服务器返回信息，4调用失败
}
