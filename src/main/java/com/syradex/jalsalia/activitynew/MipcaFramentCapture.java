/*
 * Runs a camera code scanner inside a fragment and acts on what it reads. The camera opens once
 * the preview surface exists, and a CaptureActivityHandler then returns decoded text to
 * handleDecode or logo frames to handleLogoDecodeIng and handleLogoDecodeResult. Decoded text is
 * stored with a thumbnail in the local sqlite database, then either offered as a link or looked up
 * through the barcode search service. A logo frame goes into a shared queue, and the BitmapPoster
 * thread uploads it and sends an identified result back through the handler. mLocked, the queue
 * and mThreadStatus together keep at most one poster thread running and normally only one frame in
 * flight. Cancelling a result dialog sends restart_preview so scanning resumes.
 */
package com.syradex.jalsalia.activitynew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.fenletro.app.zxing.camera.CameraManager;
import com.fenletro.app.zxing.decoding.CaptureActivityHandler;
import com.fenletro.app.zxing.decoding.InactivityTimer;
import com.fenletro.app.zxing.decoding.MipcaActivityCaptureInterFace;
import com.fenletro.app.zxing.view.ViewfinderView;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseFragment;
import com.syradex.jalsalia.brand.detail.ui.activity.BrandDetailActivity;
import com.syradex.jalsalia.exception.BizException;
import com.syradex.jalsalia.newmodel.BaseResponse;
import com.syradex.jalsalia.newmodel.object.PostBitMapResp;
import com.syradex.jalsalia.newmodel.object.SearchBarCodeObj;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.utils.DialogUtil;
import com.syradex.jalsalia.util.ErrLogShowUtil;
import com.syradex.jalsalia.webservice.ServiceAsynTask;
import com.syradex.jalsalia.webservice.ServiceHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Vector;

public class MipcaFramentCapture extends BaseFragment implements
		Callback, MipcaActivityCaptureInterFace, OnClickListener {
	/**
	 * True while no BitmapPoster thread is alive. queueBitmap sets it false when it starts a
	 * thread, and the thread's finally block sets it back to true. It is volatile because the UI
	 * thread and the poster thread both read and write it.
	 */
	private volatile boolean			mThreadStatus			= true;
	/**
	 * Passed with characterSet to the CaptureActivityHandler constructor. onResume sets both to
	 * null after any immediate initCamera call, so each handler is built with whatever values they
	 * held at that moment.
	 */
	private Vector<BarcodeFormat>		decodeFormats;

	private ViewfinderView				viewfinderView;				// 显示扫描框和扫描线
	private RelativeLayout				mTopright;

	private CaptureActivityHandler		handler;
	private boolean						hasSurface;					// 判断SurfaceView是否已经建好

	private boolean						playBeep;					// 针对音频
	private static final float			BEEP_VOLUME				= 0.10f;
	private boolean						vibrate;						// 针对扫描震动
	private static final long			VIBRATE_DURATION	= 200L;
	private View						currentView;			// 获取当前的view
	private LayoutInflater				inflater;				// 获取inflater对象
	private String						characterSet;					// 字符集

	/**
	 * Set when a logo frame is queued and cleared on every failed or unidentified upload, on
	 * cancelling the logo dialog, on poster shutdown with leftovers, and in onResume. While it is
	 * set, new logo frames are dropped.
	 */
	private volatile boolean			mLocked					= false;

	protected InputStream				mInputStream;

	
	private MediaPlayer					mediaPlayer;
	protected boolean					menu_display;				// 设置一个全局变量判断菜单键显示状态(按下和弹起)

	private InactivityTimer				inactivityTimer;
	
	private View						layout;									// 对于弹出的小窗口PopupWindow的初始化
	private PopupWindow					menuWindow;

	private BitmapPoster				photoLoaderThread;
	/**
	 * Created by the first queueBitmap call. Its inner list is also the monitor the poster thread
	 * waits on.
	 */
	private PhotosQueue						photosQueue				= null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so init (camera and beep setup) runs only once per fragment
		// instance, even when the view is requested again.
		if (currentView == null) {
			currentView = inflater.inflate(R.layout.activity_capture, container, false);
			init();
		}

		// A reused view may still be attached to its previous container, and Android refuses to
		// add a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) currentView.getParent();
		if (parent != null) {
			parent.removeView(currentView);
		}

		return currentView;
	}

	private void init() {
		// 初始化 CameraManager
		CameraManager.init(getActivity().getApplication());

		viewfinderView = (ViewfinderView) currentView.findViewById(R.id.viewfinder_view);

		viewfinderView.setScanString("将二维码放入框内, 即可自动扫描");

		hasSurface = false;

		inactivityTimer = new InactivityTimer(this);

		// 获取音频的设置情况
		playBeep = true;
		AudioManager audioService = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn playBeep off, so initBeepSound creates no player
		// and no sound is played.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();


	}

	@Override
	public void onResume() {
		super.onResume();

		inactivityTimer.onActivity();

		SurfaceView surfaceView = (SurfaceView) currentView.findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived the last pause, the camera can open now. Otherwise this fragment
		// is registered as the surface callback, and surfaceCreated opens it later.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Push buffers are the surface type camera preview needs on older platform versions.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		vibrate = true;

		// Unlocks logo scanning in case a frame or dialog was still pending when the fragment was
		// paused.
		mLocked = false;
	}


	@Override
	public void onPause() {
		super.onPause();
		// Decoding is stopped before the camera driver closes. Nulling the handler lets initCamera
		// build a fresh one on the next resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}

		if (inactivityTimer != null) {
			inactivityTimer.cancel();
		}
		CameraManager.get().closeDriver();
	}

	@Override
	public void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * From handleLogoDecodeIng it only receives a frame when it is empty, so it normally holds at
	 * most one pending frame.
	 */
	private class PhotosQueue {
		private Queue<BitmapToPostObj> photosToLoad = new LinkedList<BitmapToPostObj>();

	}
	
	/**
	 * A weak reference keeps a queued frame from holding its bitmap alive. If the bitmap is
	 * collected first, the poster treats it like a failed upload and clears mLocked.
	 */
	public class BitmapToPostObj {
		public final WeakReference<Bitmap> data;
		public BitmapToPostObj(Bitmap bitmap) {
			data = new WeakReference<Bitmap>(bitmap);
		}
	}
	
	

	@Override
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		final String resultString = result.getText();
		if (resultString.equals("")) {
			Toast.makeText(getActivity(), "Scan failed!", Toast.LENGTH_SHORT).show();
		} else {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", resultString);
			resultIntent.putExtras(bundle);
			getActivity().setResult(Activity.RESULT_OK, resultIntent);
			PostBitMapResp  sqlSaveData = new PostBitMapResp();
			sqlSaveData.scanle_value = resultString;
			// This calendar is used only to build the thumbnail file name in savePic. The stored
			// time comes from the separate SimpleDateFormat.
			Calendar caledar = Calendar.getInstance(Locale.CHINA);
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
			sqlSaveData.time = format.format(new Date());
			sqlSaveData.localPath = savePic(caledar,barcode);
			AppContent.getSqlite().insertPostBitMapResp(sqlSaveData);

			// 判断是否返回的是url
			if (resultString.contains("http")) {
				//加个显示效果
				String title = String.format(getResources().getString(R.string.get_a_url), resultString);
				AlertDialog dialo=DialogUtil.getCommonDialog(getActivity(), title, new OnClickListener() {

					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse(resultString);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						getActivity().startActivity(intent);
					}
				});
				// Cancelling the link dialog restarts the preview so the next code can be read.
				dialo.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						handler.sendEmptyMessage(R.id.restart_preview);
					}
				});
			} else {
				getBrandInfo(resultString,barcode);
			}
		}
	}

	/**
	 * Gates logo frames so only one is uploaded at a time. For example, while one upload is
	 * pending mLocked is true, and every frame that arrives in the meantime is ignored.
	 */
	public void handleLogoDecodeIng(PostBitMapResp result, Bitmap barcode) {
		Log.i("xxx", System.currentTimeMillis() +"decoding");
		if (result != null&&result.brand_sn!=null&&result.brand_sn.trim()!="") {

		}
		if (mLocked == false && (photosQueue == null || photosQueue.photosToLoad.size() == 0)  ) {
			mLocked = true;
			queueBitmap(barcode);
			Log.i("xxxx", System.currentTimeMillis() +"put_decoding");
		}
	}
	
	@Override
	public void handleLogoDecodeResult(final PostBitMapResp result, Bitmap barcode) {
		// Stamps the server result with the current time, the saved thumbnail path and logoName
		// copied from brand_name, then stores it. An identified result shows a dialog whose click
		// opens BrandDetailActivity with sn, url, act_id and brand_name. mLocked stays set until
		// that dialog is cancelled. An unidentified result unlocks at once.
		Log.i("xxxnum", photosQueue.photosToLoad.size()+"acc"+mLocked);
		Log.i("xxx", System.currentTimeMillis() +"result");
		inactivityTimer.onActivity();
		PostBitMapResp sqlSaveData = result;
		Calendar caledar = Calendar.getInstance(Locale.CHINA);
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
		sqlSaveData.time = format.format(new Date());
		sqlSaveData.localPath = savePic(caledar,barcode);
		sqlSaveData.logoName = sqlSaveData.brand_name;
		AppContent.getSqlite().insertPostBitMapResp(sqlSaveData);
		if (result != null && result.identify > 0) {
			AlertDialog dialo = DialogUtil.getBitmapResultDialog(getActivity(), result.brand_name,result.logo_url, new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MipcaFramentCapture.this.getActivity(), BrandDetailActivity.class);
					intent.putExtra("sn",result.brand_sn);
					intent.putExtra("url",result.url);
					intent.putExtra("act_id",result.act_id);
					intent.putExtra("brand_name",result.brand_name);
					MipcaFramentCapture.this.getActivity().startActivity(intent);
				}
			});
			dialo.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling restarts the preview only when a handler still exists, because
					// onPause nulls it.
					mLocked = false;//退出当前页面就继续扫描。
					if (handler != null) {
						handler.sendEmptyMessage(R.id.restart_preview);
					}
				}
			});
		}else {
			mLocked =false;
		}
			
	}

	/**
	 * The offer and notifyAll happen under the queue's monitor so a poster blocked in wait wakes
	 * up for the new frame. A new thread starts only when mThreadStatus says none is running.
	 */
	private void queueBitmap(final Bitmap bitmap) {

		if (photosQueue == null) {
			photosQueue = new PhotosQueue();
		}

		BitmapToPostObj p = new BitmapToPostObj(bitmap);
		synchronized (photosQueue.photosToLoad) {
			photosQueue.photosToLoad.offer(p);
			photosQueue.photosToLoad.notifyAll();
		}

		if (this.getThreadStatus() == true) {
			photoLoaderThread = new BitmapPoster();
			// 设置线程的优先级
			photoLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);
			photoLoaderThread.start();
			this.setThreadStatus(false);
		}
	}

	public void setThreadStatus(boolean b) {
		mThreadStatus = b;
	}

	public boolean getThreadStatus() {
		return mThreadStatus;
	}

	/**
	 * Works the queue until it stays empty for a one-minute wait, then exits. Each frame is posted
	 * through ServiceHelper.PostImage. Only a result with identify > 0 is sent back as a
	 * decodeLogo_succeeded message, with the result as obj and the bitmap under "barcode_bitmap".
	 * Every other outcome clears mLocked so the next frame can be queued.
	 */
	class BitmapPoster extends Thread {
		@Override
		public void run() {
			try {
				while (true) {
					// 终止线程
					synchronized (photosQueue.photosToLoad) {
						if (photosQueue.photosToLoad.size() == 0) {
							// The wait is bounded at 60000 ms, and notifyAll in queueBitmap wakes
							// it early.
							photosQueue.photosToLoad.wait(60000);
						}
					}
					// Still empty after the wait means no frame arrived within the minute, so the
					// thread ends and the finally block marks it as not running.
					if (photosQueue.photosToLoad.size() == 0) {
						break;
					}
					BitmapToPostObj photoToLoad;

					synchronized (photosQueue.photosToLoad) {
						photoToLoad = photosQueue.photosToLoad.poll();
					}
					Log.i("xxxnum", photosQueue.photosToLoad.size()+"p"+mLocked);
					Bitmap postBitmap = photoToLoad.data.get();
					if (postBitmap != null) {
						PostBitMapResp rawResult = ServiceHelper.getInstance().PostImage(postBitmap);
						if (rawResult != null) {
							if (rawResult.identify > 0) {
								// getHandler returns null after onPause. sendToTarget then throws
								// on the missing target, and the catch below clears mLocked
								// instead.
								Message m = Message.obtain(getHandler(), R.id.decodeLogo_succeeded, rawResult);
								Bundle bundle = new Bundle();
								bundle.putParcelable("barcode_bitmap",postBitmap);
								m.setData(bundle);
								
								try {
									m.sendToTarget();
									Log.i("xxxnum", photosQueue.photosToLoad.size()+"post"+mLocked);
								} catch (Exception e) {
									mLocked =false;
									e.printStackTrace();
								}
							}else {
								mLocked=false;
							}
						}else {
							mLocked=false;
						}
					}else {
						mLocked=false;
					}
					Log.i("xxxnum", photosQueue.photosToLoad.size()+"end"+mLocked);
				}
			} catch (final InterruptedException e) {
				Log.d("xxx", e.toString());
			} finally {
				// On interruption or exit with frames left over, those frames are dropped and the
				// lock is released under the queue monitor. Resetting mThreadStatus lets
				// queueBitmap start a new thread later.
				if (photosQueue.photosToLoad.size() != 0) {
					synchronized (photosQueue.photosToLoad) {
						mLocked = false;
						photosQueue.photosToLoad.clear();
					}
				}
				setThreadStatus(true);
			}
		}
	}

	/**
	 * Opens the camera on the given surface and creates the handler only if none exists.
	 * IOException and RuntimeException, such as a camera that cannot be opened, both finish the
	 * host activity.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
			if (handler == null)
				handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		} catch (IOException ioe) {
			getActivity().finish();
		} catch (RuntimeException e) {
			getActivity().finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps the camera from opening twice when the callback fires again for a
		// surface that was already handled.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
		// camera on a dead surface.
		hasSurface = false;

	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	/**
	 * Loads the raw beep resource at volume 0.10 on the music stream, so the media volume keys
	 * control it. If setup throws IOException, the player is released and nulled, and
	 * playBeepSoundAndVibrate then skips the sound.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			// The volume on STREAM_SYSTEM is not adjustable,
			// so we play on the music stream.
			getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		// onResume always sets vibrate to true, so each decode vibrates for 200 ms.
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getActivity().getSystemService(Activity.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final OnCompletionListener	beepListener	= new OnCompletionListener() {
															@Override
															public void onCompletion(MediaPlayer mediaPlayer) {
																mediaPlayer.seekTo(0);
															}
														};

	@Override
	public void onClick(View v) {
		
	}
	/**
	 * save picture for search
	 * @param caledar
	 * @return file path
	 */
	private String savePic(Calendar caledar,Bitmap mBitmap) {
		// Writes a 200-scaled JPEG at quality 100 into the scanle folder and returns its path. The
		// name uses android DateFormat, where ssss zero-pads seconds to four digits, so 14:05:09
		// gives the time part "14050009". If the stream cannot be opened, a toast is shown and ""
		// is returned as the stored path.
		String fileName="";
		DateFormat df1 = new DateFormat();
		String name = df1.format("yyyyMMdd_kkmmssss", caledar) + ".jpg";
		FileOutputStream b = null;
		File file = new File("/sdcard/vip_scanle/");// 没有创建一个文件夹
		file.mkdirs();

		// 定义文件保存的路径
		String path = "/sdcard/vip_scanle/";
		String filename = path + name;
		fileName =filename;
		try {
			b = new FileOutputStream(filename);
			Bitmap bitmap=BMapUtil.zoomImage(mBitmap, 200, 0);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// A null stream means opening failed, so there is nothing to flush or close.
			if (b == null) {
				Toast.makeText(getActivity(), "SD卡可能不存在", Toast.LENGTH_SHORT).show();
				fileName = "";
			}
			else {
				try {
					b.flush();
					b.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return fileName;

	}
	
	/**
	 * Shows the loading view, then queries the "o2o.searchbarcode.get" service with the code,
	 * device IMEI and selected city on a background task. An identified product opens
	 * BrandDetailActivity. An unknown one shows the scanned bitmap in a dialog, and clicking or
	 * cancelling that dialog restarts the preview.
	 */
	private void getBrandInfo(final String code,final Bitmap barcode) {
		showLoading();
		new ServiceAsynTask<BaseResponse<SearchBarCodeObj>>() {

			@Override
			protected BaseResponse<SearchBarCodeObj> callService() throws IOException,
					JsonParseException, BizException {
				Map<String, Object> paras = new HashMap<String, Object>();
				paras.put("service", "o2o.searchbarcode.get");
				paras.put("barcode", code);
                paras.put("imei", AppContent.getInstance().getIMEI());
                paras.put("city", AppContent.getInstance().getCurrentSelectCity());
				// The cast is unchecked because getData deserialises through the TypeToken's
				// runtime type, not a compile-time generic.
				BaseResponse<SearchBarCodeObj> result = (BaseResponse<SearchBarCodeObj>) ServiceHelper.getInstance()
						.getData(paras, new TypeToken<BaseResponse<SearchBarCodeObj>>() {
						}.getType());
				return result;
			}

			@Override
			protected void runWithResult(BaseResponse<SearchBarCodeObj> result) throws Exception {
				MipcaFramentCapture.this.hideLoading();
				// Code 0 marks success. The product counts as known only when data is present and
				// its identify is above 0.
				if (result.getCode() == 0) {
					SearchBarCodeObj barCode = result.getData();
					if (result.getData()!=null&&result.getData().identify>0) {

						Intent intent = new Intent(MipcaFramentCapture.this.getActivity(), BrandDetailActivity.class);
						intent.putExtra("sn",barCode.brand_sn);
						intent.putExtra("url",barCode.url);
						intent.putExtra("act_id",barCode.act_id);
						intent.putExtra("brand_name",barCode.brand_name);
						MipcaFramentCapture.this.getActivity().startActivity(intent);
						
					}else {

						AlertDialog dialo = DialogUtil.getBitmapResultDialog(MipcaFramentCapture.this.getActivity(), "无该商品信息\n"+code,barcode, new OnClickListener() {
							@Override
							public void onClick(View v) {
								handler.sendEmptyMessage(R.id.restart_preview);
							}
						});
						dialo.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								handler.sendEmptyMessage(R.id.restart_preview);
							}
						});
					}
				} else {
					// A non-zero code shows the server message and restarts the preview.
					ErrLogShowUtil.showErrowLog(getActivity(), result.getMessage());
					if (handler != null) {
						handler.sendEmptyMessage(R.id.restart_preview);
					}
				}
			}

			@Override
			protected void runWithError(BaseResponse<SearchBarCodeObj> result, int iErrorCode)
					throws Exception {
				// Transport or parsing errors show the error code, hide the loading view and
				// restart the preview if the handler is still alive.
				ErrLogShowUtil.showErrowLog(getActivity(), iErrorCode);
				MipcaFramentCapture.this.hideLoading();
				if (handler != null) {
					handler.sendEmptyMessage(R.id.restart_preview);
				}
			}
		}.execute();

	}

	@Override
	public void needFinish() {
		
	}
}
