/*
 * Public-field holder for an image byte buffer, its size and face-position ints.
 */
package com.almera.tools.hanvon;

public class OUserInfo {
    public byte [] pbImageArray;
    public int nWidth;
    public int nHeight;
    public int[] pFacePos;
}
