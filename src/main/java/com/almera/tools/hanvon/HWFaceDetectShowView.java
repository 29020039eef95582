package com.almera.tools.hanvon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.almera.tools.BitmapAndStringUtils;
import com.solvodor.bdailib.BdAIUtils;
import com.hanvon.faceRec.FacePoseCoreHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class HWFaceDetectShowView extends SurfaceView
		implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private final String TAG = HWFaceDetectShowView.class.getSimpleName();
	public boolean bStartRec = true;
	public byte[] pHandle = new byte[4];
	private SurfaceHolder mSurfaceHolder;
	public boolean isthisRefFeatureError = false;
	private static int PIXEL_WIDTH = 640;
	private static int PIXEL_HEIGHT = 480;
	private boolean mbInited = false;
	private boolean bPreviewing = false;
	private boolean bSreenMirror = true;
	private Camera mCamera = null;
	private int mRotation = 0;
	private static int[] iPoseOrder = {0, 1, 2, 3};
	private OUserInfo showUserInfo = null;
	private IResultCallback mResultCallback = null;
	private static boolean nShowState = false;
	private static int nShowOrder = 0;
	private static int nFalseCount = 0;
	private static int nfaceFalseCount = 0;
	private int numfarme = 0;
	private int intFaceNum = 1;
    public int cameraStyle;//0:后置，1前置
    private int lightState = 0;
	private boolean mbRegisterDetect = false;
	private int nLiveSuccessFrmCount = 0;
	private int TEMPLATE_SIZE = 1;
	private int FALSENUM_TOTAL = 10000 * 3;
	private int FACEFALSE_TOTAL = 4;
	private int POSECOUNT = 5;
	private SurfaceView face_surfaceView;
	private SurfaceHolder mface_surfaceHolder;
	private String uid = "";
	private String path = Environment.getExternalStorageDirectory() + "/ALIVE/";
	private boolean haveSize = false;
	private String txt_rzor = "认证";
	private static final long FAILTIME = 1000 * 12;
	private boolean todetetion = false;
	private String bitstr = "";
	private Disposable disposable;
	private Context mContext;
	private long dtime = 0, starttime = 0;
	private int lastpose = 0;
	public HWFaceDetectShowView(Context context) {
		super(context);
		this.mContext = context;
	}

	public HWFaceDetectShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	/**
	 * 图像方位
	 *
	 * @param iRrofileOrder
	 *            姿态序号
	 * @param Rrofile_rule
	 *            图像方位，get值
	 */
	private void GetRroOrder(int iRrofileOrder,
							 HWFaceClient.eRrofileRule[] Rrofile_rule) {
		if (null == Rrofile_rule) {
			return;
		}

		// The slot is cleared first, so codes outside 1..7 leave it null.
		Rrofile_rule[0] = null;
		switch (iRrofileOrder) {
			case 1:
				Rrofile_rule[0] = HWFaceClient.eRrofileRule.Rrofile_Front;
				break;
			case 2:
				Rrofile_rule[0] = HWFaceClient.eRrofileRule.Rrofile_Left;
				break;
			case 3:
				Rrofile_rule[0] = HWFaceClient.eRrofileRule.Rrofile_Right;
				break;
			case 4:
				Rrofile_rule[0] = HWFaceClient.eRrofileRule.Rrofile_Mouth_Open;
				break;
			case 5:
				Rrofile_rule[0] = HWFaceClient.eRrofileRule.Rrofile_Eye_Close;
				break;
			case 6:
				Rrofile_rule[0] = HWFaceClient.eRrofileRule.Rrofile_UP;
				break;
			case 7:
				Rrofile_rule[0] = HWFaceClient.eRrofileRule.Rrofile_DOWN;
				break;
			default:
				break;
		}
	}

	private void getSurfaceHolder() {
		mSurfaceHolder = this.getHolder();
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		mface_surfaceHolder = this.face_surfaceView.getHolder();
		face_surfaceView.setZOrderOnTop(true);
		mface_surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
	}
	/*
	 * 初始化Camera设置
	 */
	private void initCamera() throws IOException {
		getSurfaceHolder();
		mface_surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
		// The camera is opened only when not already previewing. A failed open leaves mCamera null
		// and skips all setup.
		if (!bPreviewing) {
			try {
				mCamera = Camera.open(cameraStyle == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (mCamera != null && !bPreviewing) {
			setCameraPreviewOrientation((Activity) mContext, cameraStyle, mCamera);

			Camera.Parameters params = mCamera.getParameters();

			params.setPictureFormat(ImageFormat.JPEG);

			List<Camera.Size> interval_size = params.getSupportedPreviewSizes();
			// If the requested preview size is not offered, the size falls back to 640x480. This
			// check is skipped when the device lists only one size. PIXEL_WIDTH and PIXEL_HEIGHT
			// are static, so the fallback carries over to other instances.
			if (interval_size.size() > 1) {
				for (Camera.Size size : interval_size) {
					if (size.width == PIXEL_WIDTH && size.height == PIXEL_HEIGHT) {
						haveSize = true;
						break;
					}
				}
				if (!haveSize) {
					PIXEL_WIDTH = 640;
					PIXEL_HEIGHT = 480;
				}
			}

			if (PIXEL_WIDTH > 0 && PIXEL_HEIGHT > 0) {
				params.setPictureSize(PIXEL_WIDTH, PIXEL_HEIGHT);
				params.setPreviewSize(PIXEL_WIDTH, PIXEL_HEIGHT);
			}

			params.setPreviewFrameRate(16);
			params.setJpegQuality(97);

			List<String> antibanding = params.getSupportedAntibanding();
			if(antibanding != null) {
				for(int i=0; i<antibanding.size(); i++) {
					if(antibanding.get(i).equals("50hz")) {
						params.setAntibanding(Camera.Parameters.ANTIBANDING_50HZ);
					}
				}
			}

			List<String> whiteBalance = params.getSupportedWhiteBalance();
			if (whiteBalance != null) {
				if(whiteBalance.size()>0){
					for(int j=0; j<whiteBalance.size(); j++) {
						if (whiteBalance.get(j).equals("auto")) {
							params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
						}
					}
				}
			}

			try{
				mCamera.setParameters(params);
			}
			catch(Exception e){
				e.printStackTrace();
				// Refused parameters leave the camera's own preview size, which the frames come in.
				Camera.Size previewSize = mCamera.getParameters().getPreviewSize();
				PIXEL_WIDTH = previewSize.width;
				PIXEL_HEIGHT = previewSize.height;
			}
			mCamera.setPreviewDisplay(mSurfaceHolder);

			showUserInfo = new OUserInfo();
			// The stored width and height follow the analysed frame orientation and swap for 90
			// and 270.
			if (0 == mRotation || 180 == mRotation) {
				showUserInfo.nWidth = PIXEL_WIDTH;
				showUserInfo.nHeight = PIXEL_HEIGHT;
			} else {
				showUserInfo.nHeight = PIXEL_WIDTH;
				showUserInfo.nWidth = PIXEL_HEIGHT;
			}
			// This holds two bytes per pixel per template. For example, 640*480*2*1 = 614400
			// bytes.
			showUserInfo.pbImageArray = new byte[PIXEL_WIDTH * PIXEL_HEIGHT * 2 * TEMPLATE_SIZE];
			showUserInfo.pFacePos = new int[4 * 6 * 8];
		}
	}

	public void RestartCamera() {
		// An existing camera that is already previewing is stopped here, not restarted.
		if (!bPreviewing || null == mCamera) {
			if (null == mCamera) {
				try {
					initCamera();
					if (null != mCamera) {
						mCamera.setPreviewCallback(this);
						mCamera.startPreview();
						bPreviewing = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// This reuses the open camera and reapplies size, orientation and display before
				// starting the preview.
				Camera.Parameters parameters = mCamera.getParameters();
				if(PIXEL_WIDTH != 0 && PIXEL_HEIGHT != 0) {
					parameters.setPreviewSize(PIXEL_WIDTH, PIXEL_HEIGHT);
					parameters.setPictureSize(PIXEL_WIDTH, PIXEL_HEIGHT);
				}
				try {
					mCamera.setParameters(parameters);
				}  catch (Exception e) {
					e.printStackTrace();
				}

				try {
					setCameraPreviewOrientation((Activity) mContext, cameraStyle, mCamera);
					mCamera.setPreviewDisplay(mSurfaceHolder);
				} catch (Exception e) {
					e.printStackTrace();
				}

				mCamera.setPreviewCallback(this);
				mCamera.startPreview();
				bPreviewing = true;
			}
		} else {
			mCamera.stopPreview();
		}
	}

	/**
	 * 将YUV编码 转成Bitmap
	 */
	public Bitmap decodeToBitMap(byte[] data) {
		Bitmap bitmap = null;
		try {
			YuvImage image = new YuvImage(data, ImageFormat.NV21, PIXEL_WIDTH, PIXEL_HEIGHT, null);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			image.compressToJpeg(new Rect(0, 0, PIXEL_WIDTH, PIXEL_HEIGHT), 80, stream);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size(), options);

			Matrix matrix = new Matrix();
			// The JPEG is rotated 90 degrees for the back camera and 270 for the front camera,
			// matching the portrait display. It returns null if decoding fails.
			if (cameraStyle == 0) {
				matrix.preRotate(90);
			} else {
				matrix.preRotate(270);
			}
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public int getLightState(){
		return lightState;
	}
	public void onInitSDK(int width, int height, int style) {
		PIXEL_WIDTH = width;
		PIXEL_HEIGHT = height;
		cameraStyle = style;
		initPose();
	}

	private void initPose() {
		// The first pose code is 1, which maps to the front profile. iPoseOrder is static, so all
		// instances share it.
		iPoseOrder[0] = 1;
		mbInited = true;
	}

	public void onResultCallback(IResultCallback resultCallback) {
		this.mResultCallback = resultCallback;
	}

	public void onStartPreview(int style) {
		if (!mbInited) {
			onInitSDK(PIXEL_WIDTH, PIXEL_HEIGHT, style);
		}
		try {
			initCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This clears the pose state and forces the next onStartPreview to run onInitSDK again. The
	 * camera is left open.
	 */
	public void onStopDetect() {
		// 活体检测结束
		bStartRec = false;
		nShowState = false;
		nShowOrder = 0;
		nFalseCount = 0;
		numfarme = 0;

		mbRegisterDetect = false;
		nLiveSuccessFrmCount = 0;

		mbInited = false;
	}

	public void onReleaseSDK() {
		resetCamera();
		if (null != showUserInfo && null != showUserInfo.pbImageArray) {
			showUserInfo.pbImageArray = null;
		}
		mbInited = false;
	}

	public void onReInitSDK() {
		initPose();
	}

	/** 逐帧检测人脸与姿态
	 * @param data 摄像头实时数据，*/
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Only every fifth frame is analysed. Frames in between only advance nShowOrder at the end
		// of this method.
		numfarme++;
		if (0 == numfarme % 5) {
			int[] dwfLiveDetect = new int[1];
			intFaceNum = 1;
			int detectResult = 0;

			int[] intFrontFace = new int[intFaceNum];
			for (int i = 0; i < intFaceNum; i++) {
				intFrontFace[i] = 1;
			}

			byte[] picData = new byte[data.length];
			// Each face gets 19*12 ints of output. With intFaceNum = 1 this is 228.
			int[] faceInfo = new int[intFaceNum * 19 * 12];
			int nWidth;
			int nHeight;
			switch (mRotation) {
				case 0:
					// At rotation 0 the frame is copied rather than shared, so picData can be
					// rotated or kept without touching the camera's buffer.
					System.arraycopy(data, 0, picData, 0, data.length);
					nWidth = PIXEL_WIDTH;
					nHeight = PIXEL_HEIGHT;
					break;
				case 90:
					// For 90 and 270 degrees the rotated image has its width and height swapped.
					// For example, 640x480 becomes 480x640.
					UtilFunc.rotateYuvData(picData, data, PIXEL_WIDTH, PIXEL_HEIGHT, 1);
					nWidth = PIXEL_HEIGHT;
					nHeight = PIXEL_WIDTH;
					break;
				case 180:
					UtilFunc.rotateYuvData(picData, data, PIXEL_WIDTH, PIXEL_HEIGHT, 2);
					nWidth = PIXEL_WIDTH;
					nHeight = PIXEL_HEIGHT;
					break;
				case 270:
					UtilFunc.rotateYuvData(picData, data, PIXEL_WIDTH, PIXEL_HEIGHT, 0);
					nWidth = PIXEL_HEIGHT;
					nHeight = PIXEL_WIDTH;
					break;
				default:
					nWidth = PIXEL_WIDTH;
					nHeight = PIXEL_HEIGHT;
					break;
			}

			detectResult = FacePoseCoreHelper.HwDetectMultiFaceAndEyeEx(picData, nWidth, nHeight, faceInfo, intFrontFace);
			// A successful detection resets the miss streak, so only consecutive misses count.
			if (0 == detectResult) {
				nfaceFalseCount = 0;
				intFrontFace[0] = 1;
			} else {
				nfaceFalseCount++;
				if (bStartRec) {
					// With FACEFALSE_TOTAL = 4, the prompt fires on the fifth consecutive failed
					// detection, which is about 25 preview frames. It then repeats on every failed
					// frame after that.
					if (nfaceFalseCount > FACEFALSE_TOTAL) {
						nLiveSuccessFrmCount = 0;
						mbRegisterDetect = false;
						nFalseCount = 0;

						if (mResultCallback != null)
							mResultCallback.resultCallback(3, 0, "请将脸移入框内");
					}
				}
			}

			if (bStartRec) {
				// Stage one: the first valid face prompts the first pose and sets
				// mbRegisterDetect. From then on nShowOrder starts counting.
				if (0 == nLiveSuccessFrmCount && !mbRegisterDetect) {
					if (0 == detectResult && intFrontFace[0] > 0) {
						// 有效帧
						// 检测到脸 执行操作
						if (mResultCallback != null) {
							mResultCallback.resultCallback(2, iPoseOrder[nLiveSuccessFrmCount], "姿态提示");
						}
						mbRegisterDetect = true;
						nFalseCount = 0;
					} else {
						nFalseCount++;
						// 无效帧
					}
				} else if (nLiveSuccessFrmCount < TEMPLATE_SIZE) {
					if (mbRegisterDetect) {
						if (0 == nLiveSuccessFrmCount) {
							if (mResultCallback != null) {
								mResultCallback.resultCallback(2, iPoseOrder[nLiveSuccessFrmCount], "姿态提示");
							}
						}
						long dt = System.currentTimeMillis();
						HWFaceClient.eRrofileRule[] eRrofileOrder = new HWFaceClient.eRrofileRule[1];
						if (0 == detectResult && intFrontFace[0] > 0) {
							// 有效帧
							if ((dt - dtime) > 1000) {
								GetRroOrder(iPoseOrder[nLiveSuccessFrmCount], eRrofileOrder);
								if (nLiveSuccessFrmCount > 0) {
									if (mResultCallback != null) {
										if(iPoseOrder[ nLiveSuccessFrmCount] != lastpose){
											lastpose = iPoseOrder[ nLiveSuccessFrmCount];
										}
										mResultCallback.resultCallback(2, iPoseOrder[nLiveSuccessFrmCount], "姿态提示");
									}
								}

								// A pose code that GetRroOrder does not map leaves null here, and
								// no verification is run.
								if (null != eRrofileOrder[0]) {
									int locateOrder = 0;
									if (eRrofileOrder[0] == HWFaceClient.eRrofileRule.Rrofile_Mouth_Open) {
										locateOrder = 5;
									} else if (eRrofileOrder[0] == HWFaceClient.eRrofileRule.Rrofile_Eye_Close) {
										locateOrder = 8;
									} else if (eRrofileOrder[0] == HWFaceClient.eRrofileRule.Rrofile_UP) {
										locateOrder = 3;
									} else if (eRrofileOrder[0] == HWFaceClient.eRrofileRule.Rrofile_DOWN) {
										locateOrder = 4;
									} else {
										locateOrder = eRrofileOrder[0].ordinal();

										// A mirrored preview shows the user's left on screen
										// right, so the left and right locate codes are swapped
										// before verification.
										if (bSreenMirror) {
											if (eRrofileOrder[0] == HWFaceClient.eRrofileRule.Rrofile_Right) {
												locateOrder = 1;
											} else if (eRrofileOrder[0] == HWFaceClient.eRrofileRule.Rrofile_Left) {
												locateOrder = 2;
											}
										}
									}
									// 需要检测
									int nLocConfidence = FacePoseCoreHelper.HwVerifyFaceInstruction(picData, nWidth, nHeight, faceInfo, locateOrder, dwfLiveDetect);

									if (1 == nLocConfidence) {
										// 到达要求的姿态方位
										if (bSreenMirror) {
											// The profile is swapped back once the pose is
											// confirmed, so eRrofileOrder again names the side as
											// the user sees it.
											if (eRrofileOrder[0] == HWFaceClient.eRrofileRule.Rrofile_Right) {
												eRrofileOrder[0] = HWFaceClient.eRrofileRule.Rrofile_Left;
											} else if (eRrofileOrder[0] == HWFaceClient.eRrofileRule.Rrofile_Left) {
												eRrofileOrder[0] = HWFaceClient.eRrofileRule.Rrofile_Right;
											}
										}
										nShowState = true;
									} else {
										nFalseCount++;
									}
								}
							}

						}
					}
				}
			} else {
				// When detection is stopped, analysed frames return early. Skipped frames still
				// reach the capture check below.
				return;
			}
		}

		// 姿态保持足够帧数后，保存截图并进行人脸比对
		if (nShowState && nShowOrder > 15) {
			dtime = System.currentTimeMillis();
			nShowState = false;
			nShowOrder = 0;
			nFalseCount = 0;

			nLiveSuccessFrmCount = nLiveSuccessFrmCount + 1;
			int state = 0;
			if (mResultCallback != null) {
				String str;
				if (nLiveSuccessFrmCount >= TEMPLATE_SIZE) {
					state = 3;
					str = "正在人脸识别";
				} else {
					str = "姿态正确";
				}
				mResultCallback.resultCallback(state, nLiveSuccessFrmCount, str);
				// Saving and matching run on a background scheduler, and the result is delivered
				// on the observer scheduler. The subscriber disposes itself after its one result.
				disposable = Observable.create(new ObservableOnSubscribe<Object>() {
					@Override
					public void subscribe(ObservableEmitter<Object> emitter) {
						//检测成功时，保存图片并进行比对
						File photofile = takePhotoFile(data, nLiveSuccessFrmCount);
						boolean matched = BdAIUtils.getInstance().match("LIVE", "BASE64", bitstr, "LIVE", "BASE64", BitmapAndStringUtils.fileToBase64(photofile), true);
						emitter.onNext(matched);
					}
				}).subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<Object>() {
							@Override
							public void accept(Object o) {
								// Success and failure are reported only after all TEMPLATE_SIZE
								// poses, which is 1 here, have been captured.
								if (mResultCallback!=null&&nLiveSuccessFrmCount >= TEMPLATE_SIZE) {
									if ((Boolean) o) {
										mResultCallback.resultCallback(4, nLiveSuccessFrmCount, txt_rzor + "成功");
									} else {
										mResultCallback.resultCallback(1, nLiveSuccessFrmCount, txt_rzor + "失败");
									}
								}
								if (HWFaceDetectShowView.this.disposable != null && !HWFaceDetectShowView.this.disposable.isDisposed()) {
									HWFaceDetectShowView.this.disposable.dispose();
								}
							}
						});
			}
		}

		if (mbRegisterDetect) {
			nShowOrder++;
		}
	}

	/*
	 * 根据摄像头和屏幕方向自
	 * 调整图片显示方向
	 * @param activity
	 * @number 摄像头id， 0——后置， 1——前置
	 * @mCamera 摄像头
	 */
	private void setCameraPreviewOrientation(Activity activity, int number, Camera mCamera) {
		Camera.CameraInfo camInfo = new Camera.CameraInfo();
		// The index passed to getCameraInfo is cameraStyle, so it only matches the camera opened
		// in initCamera when the back camera has id 0 and the front camera has id 1.
		Camera.getCameraInfo(number, camInfo);
		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		int degrees = 0;
		switch (rotation){
			case Surface.ROTATION_0:
				degrees = 0;
				bSreenMirror = true;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				bSreenMirror = false;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				bSreenMirror = false;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				bSreenMirror = true;
				break;
		}
		int result;
		if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
			// For a front camera the sensor angle and the display angle are added, then inverted
			// to undo the mirror. For example, orientation 270 at ROTATION_0 gives (270+0)%360 =
			// 270, and (360-270)%360 = 90.
			result = (camInfo.orientation + degrees) % 360;
			result = (360 - result) % 360;
		} else {
			// For a back camera the display angle is subtracted. For example, orientation 90 at
			// ROTATION_90 gives (90-90+360)%360 = 0.
			result = (camInfo.orientation - degrees + 360) % 360;
		}
		mCamera.setDisplayOrientation(result);
		// This drives the YUV rotation in onPreviewFrame. Orientation 270 gives 90 and orientation
		// 90 gives 270. Orientation 0 gives 360, which falls to the default case, so the frame is
		// analysed without rotation.
		mRotation = 360 - camInfo.orientation;
	}

	/**
	 * 将预览帧保存为图片文件
	 */
	@SuppressLint("WrongThread")
	private File takePhotoFile(byte[] data, int num) {
		File file;
		try {
			//在此处进行解码并保存
			Bitmap bitmap = decodeToBitMap(data);
			if (bitmap == null) {
				// On failure an empty-path File is returned instead of null, so the caller can
				// still read it.
				file = new File("");
				return file;
			}
			File photoFile = new File(path + "/IMG");
			if (!photoFile.exists()) {
				photoFile.mkdirs();
			}
			// File names join uid and the pose count, so a repeat capture for the same user
			// overwrites the earlier file.
			file = new File(path + "/IMG", uid + num + ".jpg");

			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
			bitmap.recycle();
		} catch (Exception e) {
			e.printStackTrace();
			file = new File("");
		}

		return file;
	}

	public void resetCamera() {
		// The camera is released only while previewing. An opened camera that is not previewing is
		// kept.
		if (mCamera != null && bPreviewing) {
			mSurfaceHolder.removeCallback(this);
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
			bPreviewing = false;
		}
	}

	public void setTodetetion(boolean todetetion) {
		this.todetetion = todetetion;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setBitstr(String bitstr) {
		this.bitstr = bitstr;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		RestartCamera();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
		}
		mCamera = null;
		bPreviewing = false;
		// Mirroring resets to the ROTATION_0 default until the orientation is computed again.
		bSreenMirror = true;
	}
	public void toggleFlashMode() {
		if (mCamera == null) {
			return;
		}
		// The front camera has no torch, so the state is forced off.
		if (cameraStyle == 1) {
			lightState = 0;
			return;
		}
		Camera.Parameters mParameters = mCamera.getParameters();
		if (mParameters == null) {
			return;
		}
		try {
			String flashMode = mParameters.getFlashMode();
			// An empty or off mode turns the torch on. Any other mode turns it off.
			if (TextUtils.isEmpty(flashMode) || Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				lightState = 1;
			} else {
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				lightState = 0;
			}

			mCamera.setParameters(mParameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    public void setSurfaceView(SurfaceView surfaceView) {
        this.face_surfaceView = surfaceView;
    }

	public void setTxt_rzor(String txt_rzor) {
		this.txt_rzor = txt_rzor;
	}
}
