/*
 * Stateless static helpers for camera frames held as NV21 (YUV420SP) byte arrays. A full Y plane
 * is followed by interleaved chroma pairs, one pair per 2x2 pixel block. The helpers convert
 * frames to three-byte pixels, look up camera ids, rotate or flip frames into a caller-supplied
 * buffer, save frames as JPEG files and scale bitmaps. The methods share no fields and can be
 * called in any order, but every frame helper trusts its width and height to match the array
 * lengths.
 */
package com.almera.tools.hanvon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class UtilFunc {

    /**
     * Fills rgba with three bytes per pixel, so it needs width*height*3 bytes. The bytes are
     * stored low byte first, which gives blue, green, red order. The alpha set in rgba_i is never
     * stored. For example, a Y byte of 235 with neutral chroma (128) gives y=219 and y1192=261048,
     * and 261048>>10 makes each channel 254.
     */
    public static void decodeYUV420SP(byte[] rgba, byte[] yuv420sp, int width, int height) {
        int frameSize = width * height;

        for (int j = 0, yp = 0; j < height; j++) {
            // Two image rows share one chroma row. With width 4, rows 0 and 1 both read chroma
            // from offset frameSize, and rows 2 and 3 from frameSize+4.
            int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = (0xff & yuv420sp[yp]) - 16;
                if (y < 0)
                    y = 0;
                // A chroma pair is read on even columns and reused for the following odd column. V
                // comes before U in each pair.
                if ((i & 1) == 0) {
                    v = (0xff & yuv420sp[uvp++]) - 128;
                    u = (0xff & yuv420sp[uvp++]) - 128;
                }

                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);

                // Clamped to 262143, the 18-bit maximum. Each channel then keeps bits 10 to 17:
                // r<<6 moves them to bits 16 to 23, g>>2 to 8 to 15, and b>>10 to 0 to 7.
                r = ((r > 262143) ? 262143 : ((r < 0) ? 0 : r));
                g = ((g > 262143) ? 262143 : ((g < 0) ? 0 : g));
                b = ((b > 262143) ? 262143 : ((b < 0) ? 0 : b));

                int rgba_i = (0xff000000 | ((r << 6) & 0xff0000)
                        | ((g >> 2) & 0xff00) | (0xff & (b >> 10)));

                rgba[yp * 3 + 0] = (byte) (rgba_i & 0xFF);
                rgba[yp * 3 + 1] = (byte) ((rgba_i >> 8) & 0xFF);
                rgba[yp * 3 + 2] = (byte) ((rgba_i >> 16) & 0xFF);

            }
        }
    }


    /**
     * Returns the id of the first back-facing camera, or -1 when none is found or there are no
     * cameras.
     */
    public static int findBackCamera() {
        int cameraId = -1;
        // Search for the back facing camera
        int numberOfCameras = android.hardware.Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(i, info);
            if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Same search as findBackCamera, but for the first front-facing camera.
     */
    public static int findFrontCamera() {
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = android.hardware.Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(i, info);
            if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    //逆时针
    public static void rotateYUV420SP_AntiClockwise(byte[] src, byte[] dst,
                                                    int width, int height) {
        // dst must hold at least width*height*3/2 bytes. The output frame is height wide and width
        // tall.
        int i = 0, n = 0;
        int wh = width * height;

        //旋转Y
        for (int j = 0; j < width; j++) {
            for (int k = 0; k < height; k++) {
                dst[n] = src[(k * width + (width - j - 1))];

                n++;
            }
        }

        //旋转U，V
        for (int j = 0; j < width; j += 2) {
            for (int k = 0; k < height / 2; k++) {
                // i is the end of chroma row k, so i-j-1 and i-j-2 address the pair j bytes from
                // the right. The pair's byte order is preserved. With width 4 and j=0, src[wh+2]
                // and src[wh+3] are copied.
                i = width * k + wh + width;

                dst[n + 1] = src[(i - j - 1)];
                dst[n] = src[i - (j + 1) - 1];
                n += 2;
            }
        }
    }

    //顺时针
    public static void rotateYUV420SP_Clockwise(byte[] src, byte[] dst, int width,
                                                int height) {
        // dst must hold width*height*3/2 bytes. The output is height wide, and rows are read
        // bottom-up for each column.
        int i = 0, n = 0;
        int wh = width * height;

        // Output row j is source column j read from the bottom row up.
        for (int j = 0; j < width; j++) {
            for (int k = 0; k < height; k++) {
                dst[n++] = src[((height - k - 1) * width + j)];
            }
        }
        for (int j = 0; j < width; j += 2) {
            for (int k = 0; k < height / 2; k++) {

                // Chroma rows are likewise taken bottom-up at column j. With height 4 and width 2,
                // k=0 and j=0 read the pair at wh+2.
                i = (height / 2 - k - 1) * width + wh + j;

                dst[n] = src[i];
                dst[n + 1] = src[i + 1];
                n += 2;
            }
        }
    }

    //翻转180
    public static void rotateYUV420SP_FlipY180(byte[] src, byte[] dst,
                                               int width, int height) {
        int i = 0, n = 0;
        int wh = width * height;

        // Only the row order is reversed; pixels inside a row keep their left-to-right order, and
        // the output keeps the input's width and height.
        for (int j = 0; j < height; j++) {
            for (int k = 0; k < width; k++) {
                dst[n++] = src[((height - j - 1) * width + k)];
            }
        }

        for (int j = 0; j < height / 2; j++) {
            for (int k = 0; k < width; k += 2) {
                // Chroma rows are reversed the same way, and pairs are copied unchanged.
                i = (height / 2 - j - 1) * width + wh + k;

                dst[n] = src[i];
                dst[n + 1] = src[i + 1];
                n += 2;
            }
        }
    }

    /**
     * pDst is passed as the source and pData as the destination, so the result lands in pData.
     * Code 0 selects clockwise, 2 selects the flip, and any other value selects anticlockwise.
     */
    public static void rotateYuvData(byte[] pData, byte[] pDst, int nW, int nH, int rotateAngle) {
        if (rotateAngle == 0) {
            rotateYUV420SP_Clockwise(pDst, pData, nW, nH);
        } else if (rotateAngle == 2) {
            rotateYUV420SP_FlipY180(pDst, pData, nW, nH);
        } else {
            rotateYUV420SP_AntiClockwise(pDst, pData, nW, nH);
        }
    }


    /**
     * Encodes the NV21 frame to JPEG at quality 80, decodes it to a Bitmap, and recompresses it at
     * quality 85 into a file named after the current millis and the size, such as
     * <millis>_640_480.jpg. I/O errors are only printed.
     */
    public static void saveYUVtoPicture(byte[] pYuvData, int width, int height) {
        File fInnerDir = new File("/mnt/sdcard/Camera");
        if (!fInnerDir.exists()) {
            // mkdir creates only the last directory level, so a missing parent leaves the folder
            // uncreated.
            fInnerDir.mkdir();
        }
        try {
            YuvImage image = new YuvImage(pYuvData, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 80, stream);

            Bitmap bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length); //将图像decode

            FileOutputStream fout = new FileOutputStream(String.format("/mnt/sdcard/Camera/%d_%d_%d.jpg", System.currentTimeMillis(), width, height));
            bmp.compress(Bitmap.CompressFormat.JPEG, 85, fout);
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * dst is used as a plain prefix, so it needs a trailing separator. For example, "/a/b/" with
     * index 3 gives /a/b/3.jpg.
     */
    public static void saveYUVtoPicture(byte[] pYuvData, int width, int height, String dst, int index) {

        File fInnerDir = new File(dst);
        if (!fInnerDir.exists()) {
            // mkdir creates one level only.
            fInnerDir.mkdir();
        }
        try {
            YuvImage image = new YuvImage(pYuvData, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            //将图像压缩
            image.compressToJpeg(new Rect(0, 0, width, height), 40, stream);
            // Writes the quality-40 JPEG bytes directly, without decoding and recompressing them.
            FileOutputStream fout = new FileOutputStream(String.format("%s%d.jpg", dst, index));
            fout.write(stream.toByteArray());
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static void saveYUVtoPictureCamera(byte[] pYuvData, int width, int height, int nLeftX, int nLeftY, int nRightX, int nRightY, int nCameraType) {
        StringBuilder sDstFolder = new StringBuilder("");
        sDstFolder.append("/mnt/sdcard/RecCaptureImg");
        sDstFolder.append("/");
        sDstFolder.append(String.valueOf(nCameraType));
        sDstFolder.append("/");

        Calendar cTime = Calendar.getInstance();
        cTime.setTime(new Date());
        // Calendar.MONTH is zero-based
        sDstFolder.append(String.format("%04d_%02d_%02d", cTime.get(Calendar.YEAR), cTime.get(Calendar.MONTH) + 1, cTime.get(Calendar.DAY_OF_MONTH)));

        // The folder is the base folder, then nCameraType, then a zero-padded year_month_day.
        // mkdirs creates every missing level.
        File fInnerDir = new File(sDstFolder.toString());
        if (!fInnerDir.exists()) {
            fInnerDir.mkdirs();
        }

        // The trailing slash is added after the directory exists, so it serves only as the
        // file-name prefix.
        sDstFolder.append("/");

        try {
            YuvImage image = new YuvImage(pYuvData, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            //将图像压缩
            image.compressToJpeg(new Rect(0, 0, width, height), 80, stream);

            Bitmap bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length); //将图像decode
            Log.d("222222222222", stream.toByteArray().length + " * ");
            // File name example: <millis>_lx120_ly80_rx200_ry82.jpg, with the four coordinates
            // inserted as given.
            FileOutputStream fout = new FileOutputStream(String.format("%s%d_lx%s_ly%s_rx%s_ry%s.jpg", sDstFolder.toString(), System.currentTimeMillis(), String.valueOf(nLeftX), String.valueOf(nLeftY), String.valueOf(nRightX), String.valueOf(nRightY)));

            bmp.compress(Bitmap.CompressFormat.JPEG, 85, fout);//压缩后写入文件
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将图像进行缩放至指定大小
     *
     * @param original  需要缩放的图像
     * @param newWidth  缩放的新图像的宽.
     * @param newHeight 缩放的新图像的高.
     * @return 一个新的图像返回.
     */
    public static Bitmap toImgScale(Bitmap original, int newWidth, int newHeight) {
        int height = original.getHeight();
        int width = original.getWidth();
        Matrix matrix = new Matrix();
        // The factors are target over source. Scaling 200x100 to 100x100 gives 0.5 and 1.0. The
        // filter flag requests smoothing, and the original bitmap is left untouched.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(original, 0, 0, width, height, matrix, true);
    }
}
