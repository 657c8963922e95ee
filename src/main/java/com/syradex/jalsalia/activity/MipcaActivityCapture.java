/*
 * Runs a camera scan screen with two recognition paths. In the first, a CaptureActivityHandler
 * decodes frames; each decoded code triggers a beep and vibration, then a brand-scan request whose
 * success or error dialog sends restart_preview to resume scanning. In the second,
 * handleLogoDecodeIng passes one frame at a time, guarded by mLocked, to a background BitmapPoster
 * thread. That thread uploads the frame and returns a recognised result through the handler as
 * decodeLogo_succeeded, and handleLogoDecodeResult then saves it and shows a dialog. onPause stops
 * the handler and closes the camera, and onResume reopens it at once or waits for surfaceCreated.
 */
package com.syradex.jalsalia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.fenletro.app.zxing.camera.CameraManager;
import com.fenletro.app.zxing.decoding.CaptureActivityHandler;
import com.fenletro.app.zxing.decoding.InactivityTimer;
import com.fenletro.app.zxing.decoding.MipcaActivityCaptureInterFace;
import com.fenletro.app.zxing.view.ViewfinderView;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.brand.detail.ui.activity.BrandDetailActivity;
import com.syradex.jalsalia.activitynew.PopOutActivity;
import com.syradex.jalsalia.exception.BizException;
import com.syradex.jalsalia.newmodel.ScanBrandResp;
import com.syradex.jalsalia.newmodel.object.PostBitMapResp;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.utils.DialogUtil;
import com.syradex.jalsalia.util.ErrLogShowUtil;
import com.syradex.jalsalia.util.FileDirManager;
import com.syradex.jalsalia.webservice.ServiceAsynTask;
import com.syradex.jalsalia.webservice.ServiceHelper;
import com.syradex.jalsalia.widget.SimpleNavigationBar;
import com.jalsalia.sdk.exception.JalsaLiaException;
import com.jalsalia.sdk.rest.BaseApi;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.rest.JalsaliaService;
import com.jalsalia.sdk.util.Geohash;
import com.jalsalia.sdk.viplog.CpPage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.Vector;

public class MipcaActivityCapture extends PopOutActivity implements Callback,
		OnClickListener,MipcaActivityCaptureInterFace,SimpleNavigationBar.tableSelectListener{

	/**
	 * Decode-loop handler, built by initCamera only when null and nulled in onPause, so each
	 * resume gets a fresh one; dialog callbacks post restart_preview through it.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; lets onResume open the camera at once
	 * instead of waiting for the surface callback.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	private static final long VIBRATE_DURATION = 200L;

	private ImageButton btnRight;
	private PopupWindow menuWindow;
	private LayoutInflater inflater;
	private View layout;

	protected boolean menu_display = false;

	private RelativeLayout mTopright;
	
	/**
	 * True when no BitmapPoster is running, so queueBitmap must start one; set false on start and
	 * back to true in the poster's finally block.
	 */
	private boolean mThreadStatus = true;
	
	private PhotosQueue photosQueue = null;
	
	
	/**
	 * Volatile because both the UI thread and BitmapPoster write it; true while a frame is being
	 * uploaded or its result dialog is open, which blocks queueing further frames.
	 */
	private volatile boolean mLocked;
	private BitmapPoster photoLoaderThread;
	
	protected InputStream mInputStream;
	protected String mLastCode;//上次的条码
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_capture);
		// finish() only schedules closing, so the rest of onCreate still runs.
		if (UserInfoManager.getInstance().getmUserToken()==null) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
			finish();
		}
		// Must run before initCamera calls CameraManager.get().
		CameraManager.init(getApplication());
		
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		viewfinderView.setScanString("将二维码放入框内, 即可自动扫描");
		setTitleText("扫一扫");
		
		((TextView) findViewById(R.id.title_txt_right)).setVisibility(View.GONE);
		findViewById(R.id.title_txt_left).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		
		// Page record entered again from getBrandInfo's dialog callbacks when the user goes back
		// to scanning.
		lp_account=new CpPage("page_youwu_scan");
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// After a pause that kept the surface alive no surfaceCreated call will come, so the
		// camera is opened here; otherwise surfaceCreated opens it.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Null formats and charset are handed to the next CaptureActivityHandler built in
		// initCamera.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent or vibrate ringer modes turn off the beep only; vibration stays on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
		
		// Reset so the recognition path can queue frames again after a pause.
		mLocked=false;

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The decode loop is stopped before closeDriver releases the camera it reads from; nulling
		// the handler makes initCamera build a new one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		if (inactivityTimer != null) {
			inactivityTimer.cancel();
		}
		CameraManager.get().closeDriver();
		// Released here and recreated by initBeepSound in onResume, which only builds a player
		// when this field is null.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onDestroy() {
		// onPause only cancels the timer; shutdown is kept for destruction.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * Handles a decoded barcode result.
	 * 
	 * @param result
	 * @param barcode
	 */
	public void handleDecode(Result result, Bitmap barcode) {

	
		// An empty text only shows a toast; any other text is put under "result" in a RESULT_OK
		// intent and sent, with the frame, to getBrandInfo by both branches.
		inactivityTimer.cancel();
		playBeepSoundAndVibrate();
		String resultString = result.getText();
		if (resultString.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", resultString);
			resultIntent.putExtras(bundle);
			this.setResult(RESULT_OK, resultIntent);
			if (resultString.contains("http")) {
				getBrandInfo(resultString,barcode);
			} else {
				getBrandInfo(resultString,barcode);
			}
		}
	}
	public void handleLogoDecodeIng(PostBitMapResp result, Bitmap barcode) {
		Log.i("xxx",System.currentTimeMillis()+"decoding");
		if (result==null||result.brand_sn==null||result.brand_sn.trim()=="") {
			
		}else {
			
		}
		// Drops the frame if one is in flight or already queued; for example, with one frame in
		// the queue the new one is discarded rather than added.
		if(!mLocked&&(photosQueue == null||photosQueue.photosToLoad.size()==0)){
		    mLocked=true;
			queueBitmap(barcode);
		    Log.i("xxxx",System.currentTimeMillis()+"put_decoding");
		}
	}
	/**
	 * Handles the logo recognition result.
	 * 
	 * @param result
	 * @param barcode
	 */
	public void handleLogoDecodeResult(PostBitMapResp result, Bitmap barcode) {
		
		Log.i("xxxnum",photosQueue.photosToLoad.size()+"acc"+mLocked);
		
		Log.i("xxx",System.currentTimeMillis()+"result");
		// Counts the result as user activity for the inactivity timer.
		inactivityTimer.onActivity();
		final PostBitMapResp sqlSaveData=result;
		// The same moment stamps the record as "yyyy/MM/dd HH:mm" and, through the calendar, names
		// the saved JPEG.
		Calendar caledar=Calendar.getInstance(Locale.CHINA);
		SimpleDateFormat s=new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
		sqlSaveData.time=s.format(new Date());
		// Holds "" when savePic cannot open its output file.
		sqlSaveData.localPath=savePic(caledar,barcode);
		sqlSaveData.logoName=sqlSaveData.brand_name;
		// The record is stored before identify is checked, so unrecognised frames are saved too.
		AppContent.getSqlite().insertPostBitMapResp(sqlSaveData);
		// With identify <= 0 the lock is released at once; otherwise it stays held until the
		// result dialog is cancelled. Tapping the dialog opens BrandDetailActivity with sn, url,
		// act_id and brand_name.
		if (result==null||result.identify<=0) {
			mLocked=false;
		}else {
			final AlertDialog dialo =DialogUtil.getBitmapResultDialog(this, result.brand_name,result.logo_url, new OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(MipcaActivityCapture.this,BrandDetailActivity.class);
					intent.putExtra("sn", result.brand_sn);
					intent.putExtra("url", result.url);
					intent.putExtra("act_id", result.act_id);
					intent.putExtra("brand_name", result.brand_name);
					startActivity(intent);
				}});
			dialo.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling releases the lock and resumes decoding.
					mLocked=false;
					if (handler != null) {
						handler.sendEmptyMessage(R.id.restart_preview);
					}
				
				}});
		}
	}
	private void queueBitmap(Bitmap bitmap) {
		// The queue is created lazily, on the first frame.
		if (photosQueue == null) {
			photosQueue = new PhotosQueue();
		}
		BitmapToPostObj p = new BitmapToPostObj(bitmap);
		// notifyAll under the queue's lock wakes a poster blocked in wait(60000).
		synchronized (photosQueue.photosToLoad) {
			photosQueue.photosToLoad.offer(p);
			photosQueue.photosToLoad.notifyAll();
		}

		// start thread if it's not started yet
		if (getThreadStatus()) {
			// Started one step below normal priority; the status flag then stays false until this
			// thread ends, so later frames reuse it.
			photoLoaderThread = new BitmapPoster();
			photoLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);
			photoLoaderThread.start();
			setThreadStatus(false);
		}
	}

	public void setThreadStatus(boolean status) {
		mThreadStatus = status;
	}

	public boolean getThreadStatus() {
		return mThreadStatus;
	}
	/**
	 * Shared by the UI thread and BitmapPoster; both synchronize on the inner list.
	 */
	private class PhotosQueue {
		private Queue<BitmapToPostObj> photosToLoad = new LinkedList<BitmapToPostObj>();
	}
	/**
	 * 等待上传识别的图片
	 */
	public class BitmapToPostObj {
		/**
		 * The bitmap can be collected before upload; the poster then skips it and releases
		 * mLocked.
		 */
		public final WeakReference<Bitmap> data;
		public BitmapToPostObj(Bitmap bitmap) {
			data = new WeakReference<Bitmap>(bitmap);
		}
	}
	class BitmapPoster extends Thread {
		public void run() {
			// Each pass waits up to 60 seconds for a frame and exits if none arrives; the finally
			// block then marks the thread stopped, so the next queueBitmap starts a new one.
			try {
				while (true) {
					// thread waits until there are images in the
					// queue to be processed
					synchronized (photosQueue.photosToLoad) {
						if (photosQueue.photosToLoad.size() == 0) {
							photosQueue.photosToLoad.wait(60000);
						}
					}
					if (photosQueue.photosToLoad.size() == 0) {
						return;
					}
					BitmapToPostObj photoToLoad=null;
					synchronized (photosQueue.photosToLoad) {
					    photoToLoad = photosQueue.photosToLoad.poll();
					}
					Log.i("xxxnum",photosQueue.photosToLoad.size()+"p"+mLocked);
					Bitmap postBitmap = photoToLoad.data.get();
					if (postBitmap!=null) {
						// Blocking upload on this thread; a null reply or identify <= 0 releases
						// mLocked so the next frame can be queued.
						PostBitMapResp gzipback=ServiceHelper.getInstance().PostImage(postBitmap);	
						PostBitMapResp viowo=gzipback;
						if (viowo!=null) {
							if (viowo.identify<=0) {
								mLocked=false;
							}else {
								// A recognised reply travels to the activity's handler with the
								// frame under "barcode_bitmap"; with no handler, sendToTarget
								// throws and the catch releases the lock.
								final Message message = Message.obtain(getHandler(),R.id.decodeLogo_succeeded,viowo);
								Bundle bundle = new Bundle();
								bundle.putParcelable("barcode_bitmap", postBitmap);
								message.setData(bundle);
								try {
									message.sendToTarget();
									Log.i("xxxnum",photosQueue.photosToLoad.size()+"post"+mLocked);
								} catch (Exception e) {
									mLocked=false;
									e.printStackTrace();
								}
								
							}
						}else {
							mLocked=false;
						}
					}else {
						mLocked=false;
					}
					Log.i("xxxnum",photosQueue.photosToLoad.size()+"end"+mLocked);
				}
			}catch (InterruptedException e) {
				Log.d("xxx", e.toString());
			}finally {
				// Frames left behind when the loop ends, for example after an interrupt, are
				// dropped and the lock released; the status is reset on every exit.
				if (photosQueue.photosToLoad.size()!=0) {
					synchronized (photosQueue.photosToLoad) {
						mLocked=false;
						photosQueue.photosToLoad.clear();
					}
				}
				setThreadStatus(true);
			}
		}
	}
	/**
	 * The handler is built only after openDriver succeeds; an IOException or RuntimeException from
	 * opening shows a toast and closes the screen.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
			if (handler == null) {
				handler = new CaptureActivityHandler(this, decodeFormats,
						characterSet);
			}
		} catch (IOException ioe) {
			Toast.makeText(this, "启动相机失败，请检测相机是否正常", Toast.LENGTH_LONG)
					.show();
			finish();
		} catch (RuntimeException e) {
			Toast.makeText(this, "启动相机失败，请检测相机是否正常", Toast.LENGTH_LONG)
					.show();
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera twice when onResume already did it.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	private void initBeepSound() {
		// Runs only when beeping is allowed and no player exists; on IOException the player is
		// released and left null, which playBeepSoundAndVibrate checks.
		if (playBeep && mediaPlayer == null) {
			// Play the beep on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The descriptor can close once setDataSource has been given its offset and
				// length.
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
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final OnCompletionListener beepListener = new OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinds so the next start() plays from the beginning.
			mediaPlayer.seekTo(0);
		}
	};
	@Override
	public void onTableChange(int tab, int oldTab) {
		// A tab change counts as user activity for the inactivity timer.
		if( inactivityTimer != null ){
			inactivityTimer.onActivity();
		}
	}
	/**
	 * Runs the same teardown as onPause without the framework pausing the activity; doresume
	 * mirrors it with onResume.
	 */
	public void doPause()
	{
		onPause();
	}
	public void doresume()
	{
		onResume();
	}
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.title_btn_right) {
			// The menu is inflated on the first click and reused after that.
			if(layout==null){
				initMenu();
			}
			showTopRightMenu();
		}
	}
	public boolean showTopRightMenu() {
		boolean isShown = false;
		// Shown at the top right of mip_mainview, and only when it is not already showing.
		if (menuWindow != null && !menuWindow.isShowing()) {
			menuWindow.showAtLocation(
					(View) MipcaActivityCapture.this.findViewById(R.id.mip_mainview),
					Gravity.RIGHT|Gravity.TOP, 0, 0);
		}
		return isShown;
	}
	@SuppressWarnings("deprecation")
	private void initMenu() {
		inflater = (LayoutInflater) MipcaActivityCapture.this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.slowup_dialog, null);

		menuWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		menuWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		menuWindow.setFocusable(true);
		mTopright = (RelativeLayout) layout
				.findViewById(R.id.menu_top_right);
		mTopright.setFocusableInTouchMode(true);
		mTopright.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isHandled = false;
				// menu_display is set true in initMenu and not cleared in this class, so Back
				// always dismisses once the menu exists.
				if (keyCode == KeyEvent.KEYCODE_BACK && menu_display) {
					menuWindow.dismiss();
					isHandled = true;
				}
				return isHandled;
			}
		});
		menu_display = true;
		LinearLayout mCloseBtn = (LinearLayout) layout
				.findViewById(R.id.canclelayout);
		mCloseBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		LinearLayout doSomething = (LinearLayout) layout
				.findViewById(R.id.doSomething);
		doSomething.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Decoding stays paused until the entry dialog's OK or Cancel sends
				// restart_preview.
				menuWindow.dismiss();
				handler.pause();
				getInputDialog(MipcaActivityCapture.this);
			}
		});

		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
	}
	private Dialog getInputDialog(final Activity activity) {
		final Dialog dialog = new Dialog(activity, R.style.Dialog_Loading_Inline);
		dialog.show();
		Window window=dialog.getWindow();
		window.setContentView(R.layout.input_dialog);
		Button ok = (Button) window.findViewById(R.id.btn_ok);
		Button cancel = (Button) window.findViewById(R.id.btn_cancel);
		final EditText confirmUserNameEdtext=(EditText) window.findViewById(R.id.edt_username);
		confirmUserNameEdtext.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Typing counts as activity for the inactivity timer.
				inactivityTimer.onActivity();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				// A manual entry stores only the trimmed text and time, with no image path, and
				// queries getBrandInfo with a null bitmap.
				PostBitMapResp sqlSaveData = new PostBitMapResp();
				sqlSaveData.scanle_value=confirmUserNameEdtext.getText().toString().trim();
				Calendar caledar=Calendar.getInstance(Locale.CHINA);
				SimpleDateFormat s=new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
				sqlSaveData.time=s.format(new Date());
				AppContent.getSqlite().insertPostBitMapResp(sqlSaveData);
				getBrandInfo(confirmUserNameEdtext.getText().toString().trim(),null);
				dialog.dismiss();
				handler.sendEmptyMessage(R.id.restart_preview);
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				handler.sendEmptyMessage(R.id.restart_preview);
			}
		});
		return dialog;
	}
	private String savePic(Calendar calendar,Bitmap barcode) {
		FileOutputStream outStream =null;
		
		DateFormat formatter = new DateFormat();
		// The name comes from the calendar as yyyyMMdd_kkmmssss, with kk as the 1–24 hour, plus
		// ".jpg".
		String inputName=formatter.format("yyyyMMdd_kkmmssss", calendar)+ ".jpg";
		File file = new File(FileDirManager.getAdFilePath());
		String path=FileDirManager.getAdFilePath() + "/" + inputName;
		try {
			outStream = new FileOutputStream(path);
			// The frame is scaled by BMapUtil.zoomImage with 200 and 0, then written as JPEG at
			// quality 100.
			Bitmap zoomImage = BMapUtil.zoomImage(barcode, 200, 0);
			zoomImage.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
		finally {
			// A null stream means the file could not be opened; the toast is shown and "" is
			// returned in place of the path.
			if (outStream == null) {
				Toast.makeText(MipcaActivityCapture.this, "SD卡可能不存在", Toast.LENGTH_SHORT).show();
				return "";
			}
			else {
				try {
					outStream.flush();
					outStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return path;
	}
	@Override
	public void finish() {
		Log.i("xxxxxxxxx", "xxxxxxxxxxxxxx");
		super.finish();
		// The exit animation is set after super.finish() so it replaces the default transition.
		this.overridePendingTransition(0,R.anim.push_up_out);
	}
	private void getBrandInfo(final String code,final Bitmap barcode){
	    // The loading state is cleared in both runWithResult and runWithError.
	    showLoading();
		new ServiceAsynTask<RestResult<ScanBrandResp>>(){
			private CpPage lp_scan_sucess=new CpPage("page_youwu_scan_sucess");
			
		  @Override  
		  protected RestResult<ScanBrandResp> callService()  
			        throws IOException, JsonParseException, BizException,  
			        JalsaLiaException {  
		    BaseApi api = new BaseApi() {  
		      @Override  
		      public String getService() {  
		        return "/user/brand/scan";  
		      }  
		    };  
		    api.setParam("longitude", AppContent.getInstance().getLng());
			api.setParam("latitude", AppContent.getInstance().getLat());
			api.setParam("city", AppContent.getInstance().getmGpscityCode());
			// Sends longitude, latitude, the GPS city code and their geohash, plus the scanned or
			// typed code as "id"; user_token is added only when a token exists.
			api.setParam("geohash", Geohash.encode(AppContent.getInstance().getLat(), AppContent.getInstance().getLng()));
		    api.setParam("id", code);
		    if (UserInfoManager.getInstance().getmUserToken()!=null) 
		    	api.setParam("user_token", UserInfoManager.getInstance().getmUserToken().getTokenId()); 
		    return JalsaliaService.getRestResult(MipcaActivityCapture.this, api.getRequest(),  
		    		ScanBrandResp.class);  
		  }  
	  
		  @Override  
		  protected void runWithResult(RestResult<ScanBrandResp> result)  
			        throws Exception {
		    hideLoading();
		    // Success needs code 1, non-null data and a non-null id; anything else shows the
		    // store-QR prompt through popErrorDialog.
		    if (result.code==1&&result.data!=null&&result.data.getId()!=null) {
		    	
		    	// The property is store_id, id and promotion joined by "_", for example 12, 34 and
		    	// "a" give "12_34_a".
		    	CpPage.property(lp_scan_sucess, result.data.getStore_id()+"_"+result.data.getId()+"_"+result.data.getPromotion());
				CpPage.enter(lp_scan_sucess);
				final AlertDialog dialo =DialogUtil.getScanleSuccessDialog(MipcaActivityCapture.this, result.data.getName(), result.data.getLogo(),result.data.getPromotion(),new OnClickListener(){
					@Override
					public void onClick(View v) {
						// Both closing paths resume decoding, count as activity and re-enter the
						// scan page record.
						handler.sendEmptyMessage(R.id.restart_preview);
						inactivityTimer.onActivity();
						CpPage.enter(lp_account);
					}
					});
				dialo.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						handler.sendEmptyMessage(R.id.restart_preview);
						inactivityTimer.onActivity();
						CpPage.enter(lp_account);
					}
				});
			}else {
				String msg="请扫描品牌门店的二维码"+"\n";
				popErrorDialog(msg);
			}
		    
		  }
	  
		  @Override  
		  protected void runWithError(RestResult<ScanBrandResp> result,  
			        int iErrorCode) throws Exception {  
			    // Error code 3 opens LoginActivity with request code 3, logs the user out and
			    // keeps the code in mLastCode so onActivityResult can retry it.
			    if (iErrorCode == 3) { 
			    	ErrLogShowUtil.showErrowLog(MipcaActivityCapture.this, "登陆已过期，请重新登陆");
			        Intent intent = new Intent(MipcaActivityCapture.this,  
			            LoginActivity.class);  
			        	intent.putExtra("login_or_regist_type", 0);
			        	startActivityForResult(intent, 3);
			        UserInfoManager.getInstance().logout(MipcaActivityCapture.this);
			        mLastCode=code;
			  } else{
				  // Any other error code shows a retry dialog and passes the code to
				  // ErrLogShowUtil.
				  String msg="获取折扣信息失败，请重试"+"\n";
				  popErrorDialog(msg);
				  ErrLogShowUtil.showErrowLog(MipcaActivityCapture.this, iErrorCode);
			  }
			    hideLoading();
			  }
		
	  }.execute();
	}
	  @Override
	    protected void onActivityResult(int requestCode, int resultCode,
		Intent data) {
		    // Request 3 comes from the login started in runWithError: a successful login repeats
		    // the query with mLastCode, and any other result closes the screen.
		    if (requestCode == 3) {
		      if (resultCode == RESULT_OK) {
		          getBrandInfo(mLastCode,null);
		      } else {
		          finish();
		      }
		    }
		    super.onActivityResult(requestCode, resultCode, data);
		  }
	private void popErrorDialog(String msg) {
		// Tapping or cancelling the dialog both resume decoding.
		AlertDialog dia=DialogUtil.getCommonDialog(this, msg, new OnClickListener(){
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(R.id.restart_preview);
			}});
		dia.setOnCancelListener(new OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {
				handler.sendEmptyMessage(R.id.restart_preview);
			}});
	}
	@Override
	public void needFinish() {
		// Lets the decode side close the screen through the interface.
		finish();
	}  
}
