/*
 * A LinearLayout base view that acts like a small screen: it inflates its layout into itself,
 * shows at most one loading dialog, and tracks asynchronous tasks by equality. Callers register a
 * task with registerLoadStatus, then end it with finishedLoad or loadingFailed. When the pending
 * list becomes empty, the loading dialog is dismissed. Failed tasks stay in a separate set until
 * they finish later or the back key clears them. Lifecycle and callback methods are empty hooks
 * for subclasses to override.
 */
package com.syradex.jalsalia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.exception.ExceptionHandler;
import com.syradex.jalsalia.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashSet;

public class ContentView extends LinearLayout{

	/**
	 * Tasks still pending; the loading dialog is hidden once this becomes empty.
	 */
	protected ArrayList<Object> loadStatus;
	/**
	 * Created lazily on the first loadingFailed call, so every reader checks it for null first.
	 */
	protected HashSet<Object> arrTaskFailed_;
	private Dialog dialog = null;//loading对话框
	
	protected boolean bRetryRequire_;
	protected boolean bAccessExterior_;
	public static String appId;

	public boolean mFirstRefreshFlag;
	protected LayoutInflater inflater;
	public ContentView(Context context,AttributeSet attrs) {
		super(context, attrs);
		// mContext is set before init because init passes it to ExceptionHandler.register.
		this.mContext = context;
		init();
	}
	
	public ContentView(Context context){
		super(context);
		this.mContext = context;
		init();
	}
	
	private void init(){
		inflater = (LayoutInflater)getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		bRetryRequire_ = false;
		loadStatus = new ArrayList<Object>();
		ExceptionHandler.register(mContext);
	}
	
	protected void setContentView(int layoutResID) {
		inflater = (LayoutInflater)getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the inflated views become children of this view.
		inflater.inflate(layoutResID, this,true);
	}
	
	/**
	 * Always returns null; the call only hides the loading dialog and shows the network error
	 * toast.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		hideLoading();
		Toast.makeText(mContext,R.string.network_error,Toast.LENGTH_SHORT).show();
		
		return dialog;
	}
	
	/*
	 * 显示loading对话框
	 */
	protected Dialog showLoading(){
		// Only one dialog exists at a time; a second call returns the one already showing.
		if(dialog==null){
			dialog = DialogUtil.getLoadingDialog(mContext);//加载loading对话框
			dialog.show();
		}
		return dialog;
	}
	
	/*
	 * 隐藏loading对话框
	 */
	protected void hideLoading(){
		if(dialog!=null){
			dialog.dismiss();
			dialog=null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears failed tasks and the retry flag and hides the dialog, and the key still goes
		// to the superclass.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			resetRequireTask();			
			hideLoading();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void rightButtonClicked(){};
	
	protected void resetRequireTask(){
		if(arrTaskFailed_!=null){
			arrTaskFailed_.clear();
		}
		bRetryRequire_ = false;
	}
	public void addFav(boolean add){};
	public void getLogoSucc(String url)
	{

	}
	protected void retryRequire(){
		
	}
	
	public void onDestroy(){
	}
	
	public void onPause(){
	}
	
	public void onResume(){
	}
	
	public void onSaveInstanceState(Bundle bundle){
	}
	
	public void onRestoreInstanceState(Bundle bundle){
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {};
	
	protected synchronized void registerLoadStatus(Object task) {
		// Duplicates by equals are ignored, so a task registered twice needs only one
		// finishedLoad.
		if (!loadStatus.contains(task)) {
			loadStatus.add(task);
			Log.i("BaseActivity",task.toString());
			Log.i("BaseActivity", "reqsize:"+loadStatus.size());
		}
	}
	
	/**
	 * True only when the task is in the failed set; a task that is merely pending gives false.
	 */
	protected synchronized boolean isLoadingOrFailed(Object task){
		return arrTaskFailed_!=null && arrTaskFailed_.contains(task);
	}
	
	protected synchronized void finishedLoad(Object task) {
		loadStatus.remove(task);
		if(arrTaskFailed_!=null )arrTaskFailed_.remove(task);
		// Example: register A and B, finish A, the size is 1 and the dialog stays; fail B, the
		// size reaches 0 and the dialog hides while B stays in the failed set.
		if (loadStatus.size() == 0) {
			hideLoading();
			if(arrTaskFailed_!=null && arrTaskFailed_.size()>0){
			}
		}
	}
	
	protected synchronized void loadingFailed(Object task,int iErrorCode) {
		if(arrTaskFailed_==null)arrTaskFailed_ = new HashSet<Object>();
		arrTaskFailed_.add(task);
		loadStatus.remove(task);
		if (loadStatus.size() == 0) {
			hideLoading();
		}
	}
	
	protected Context mContext;
}
