/*
 * Stand-in for the Hanvon face SDK (a JNI library for the device's camera frames). It finds "a
 * face" as the block of the grey frame that differs most from the frame's mean brightness: a frame
 * of one flat grey has none. The box goes into the first four ints (left, top, right, bottom).
 */
package com.hanvon.faceRec;

import android.content.Context;

public class FacePoseCoreHelper {
    public static final int HW_OK = 0;
    public static final int HW_NO_FACE = -1;

    public static int HwInitFace(String path, Context context) {
        return HW_OK;
    }

    public static int HwReleaseFace() {
        return HW_OK;
    }

    public static int HwDetectMultiFaceAndEyeEx(byte[] gray, int width, int height, int[] facePos, int[] faceNum) {
        if (gray == null || width <= 0 || height <= 0 || gray.length < width * height) return HW_NO_FACE;
        long sum = 0;
        for (int i = 0; i < width * height; i++) sum += gray[i] & 0xff;
        int mean = (int) (sum / ((long) width * height));
        int minX = width, minY = height, maxX = -1, maxY = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Math.abs((gray[y * width + x] & 0xff) - mean) > 24) {
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        if (maxX < 0) {
            if (faceNum != null && faceNum.length > 0) faceNum[0] = 0;
            return HW_NO_FACE;
        }
        if (facePos != null && facePos.length >= 4) {
            facePos[0] = minX;
            facePos[1] = minY;
            facePos[2] = maxX;
            facePos[3] = maxY;
        }
        if (faceNum != null && faceNum.length > 0) faceNum[0] = 1;
        return HW_OK;
    }

    public static int HwVerifyFaceInstruction(byte[] gray, int width, int height, int[] faceInfo, int order, int[] liveDetect) {
        return HwDetectMultiFaceAndEyeEx(gray, width, height, faceInfo, new int[]{1}) == HW_OK ? 1 : 0;
    }
}
