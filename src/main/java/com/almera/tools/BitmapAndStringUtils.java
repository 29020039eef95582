package com.almera.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Base64;

import com.hanvon.faceRec.FacePoseCoreHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Converts between image files, bitmaps and Base64 text. bitstr holds the reference face for the
 * next face check: a file path or Base64 text, as the screen that sets it decides.
 */
public class BitmapAndStringUtils {
    public static String bitstr = "";

    /** The file's bytes as Base64 without line breaks; "" when the file cannot be read. */
    public static String fileToBase64(File file) {
        if (file == null || !file.isFile()) return "";
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            for (int n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; ) off += n;
        } catch (IOException e) {
            return "";
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Decodes the image file at path into a bitmap, or null. */
    public static Bitmap convertFileToIcon(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Whether a camera preview frame (NV21: the grey plane first) shows a face. */
    public static boolean hasFace(byte[] data, int width, int height, Camera.CameraInfo info) {
        if (data == null || data.length < width * height) return false;
        byte[] grey = new byte[width * height];
        System.arraycopy(data, 0, grey, 0, grey.length);
        int[] faceNum = {1};
        return FacePoseCoreHelper.HwDetectMultiFaceAndEyeEx(grey, width, height, new int[228], faceNum) == 0;
    }
}
