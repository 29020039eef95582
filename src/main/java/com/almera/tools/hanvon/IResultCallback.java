/*
 * Receives face-check progress and results as a code, count and message.
 */
package com.almera.tools.hanvon;

/**
 * 通用回调接口
 */
public interface IResultCallback {
    void resultCallback(int nCode, int nCount, String sMsg);
}
