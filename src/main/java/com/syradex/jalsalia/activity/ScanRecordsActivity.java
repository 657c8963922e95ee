/*
 * Lists stored scan records from the app's SQLite store and lets the user open a record, delete
 * one, or delete all of them. onCreate loads the records once into feeds, a list that the adapter
 * and every delete path share. Each delete changes the database and any image file first, then
 * edits feeds and calls notifyDataSetChanged so the list follows. A tap opens a brand detail
 * screen when the record has brand_sn or url; otherwise it offers the raw scanned text as a web
 * link.
 */
package com.syradex.jalsalia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.ui.activity.BrandDetailActivity;
import com.syradex.jalsalia.adapter.ScanRecListMoveAdapter;
import com.syradex.jalsalia.newmodel.object.PostBitMapResp;
import com.syradex.jalsalia.utils.DialogUtil;
import com.syradex.jalsalia.utils.StringUtil;

import java.io.File;
import java.util.List;

/**
 * 扫描记录
 */
public class ScanRecordsActivity extends BaseActivity implements
		AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
	

	private ListView mListView;
	private ImageButton mBackBtn;
	private TextView mTitleTextView;
	protected float downX, upX, downY, upY;

	private ScanRecListMoveAdapter  mAdapter;
	
	/**
	 * Records shown by the list; the adapter is built on this same list object, so removing an
	 * entry and notifying the adapter is how a row disappears.
	 */
	private List<PostBitMapResp> feeds;  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_records);
		
		mBackBtn = (ImageButton) findViewById(R.id.title_back_btn);
		mBackBtn.setImageResource(R.drawable.arrow_left);
		mBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTitleTextView = (TextView) findViewById(R.id.textview_title);
		mTitleTextView.setText(R.string.scan_records);

		mListView = (ListView) findViewById(R.id.listview);
		
		// Records are read only here; the screen never reloads them, so later changes come only
		// from the delete paths.
		feeds = AppContent.getSqlite().getPostBitMapRespPagin(null,0,100);
		
		if(feeds==null||feeds.size()==0){
			Toast.makeText(this, "无扫描记录", Toast.LENGTH_SHORT).show();
			
			// Returning here leaves mAdapter null and installs no click listeners or clear button,
			// so no delete path can run on an empty screen.
			return;
		}
		// Row width is the screen width minus the list margin on both sides, e.g. 1080 px minus 2
		// × 24 px gives 1032 px.
		mAdapter = new ScanRecListMoveAdapter(feeds,this, R.layout.scan_item_list,AppContent.getInstance().getScreentWidth()-getResources().getDimensionPixelSize(R.dimen.listview_margin)*2);
		mListView.setAdapter(mAdapter);
		mAdapter.setOnitemClickListener(this);
		// A delete tap from inside a row removes that record at once, without the confirmation
		// dialog that the long press shows.
		mAdapter.setOnitemDelClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				deleteOne(position);
			}
		});
		mListView.setOnItemLongClickListener(this);
		mListView.setOnItemClickListener(this);
		
		ImageButton rightButton = (ImageButton) findViewById(R.id.title_btn_right);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(R.drawable.btn_clean);
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(feeds==null||feeds.size()==0){
					Toast.makeText(ScanRecordsActivity.this, "无扫描记录", Toast.LENGTH_SHORT).show();
					
					return;
				}
				// Deletion runs only from the dialog's confirm button.
				DialogUtil.getCommonDialog(ScanRecordsActivity.this, "确定要删除所有扫描记录吗?", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						deletAllSqlValue();
					}


				});
			}
		});
	}
	/**
	 * Empties the whole scanhistory table, then removes the files in the fixed image directory and
	 * then the directory itself. The files go first because File.delete fails on a non-empty
	 * directory. Any exception during file removal is swallowed, so the in-memory list is still
	 * cleared afterwards.
	 */
	private void deletAllSqlValue(){
		AppContent.getSqlite().delete("scanhistory");

		try {
			File file = new File("/sdcard/vip_scanle/");
			if (file.isDirectory()) {
				File files[] = file.listFiles();
				if (files == null || files.length == 0) {
					file.delete();
				} else {
					for (int i = 0; i < files.length; i++) {
						files[i].delete();
					}
					file.delete(); // delete The directory.
				}
			}
		} catch (Exception e) {
		}
		feeds.clear();
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Removes the record's database row by id and its local image file. Both read
	 * feeds.get(position) before feeds.remove(position) shifts later entries down. If the
	 * immediate delete fails, deleteOnExit schedules removal when the VM exits.
	 */
	private void deleteOne(int position){
		 AppContent.getSqlite().deleteOne(feeds.get(position).id);
		
	   	 if(!StringUtil.isEmptyOrNull(feeds.get(position).localPath)){
	   		 
	   		 File file = new File(feeds.get(position).localPath);
	   		 if (!file.delete()) {
	   			 file.deleteOnExit();
	   		 }
	   	 }
	   	 feeds.remove(position);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		
		// The dialog names the record by logoName with newlines stripped when that is present, and
		// otherwise by the raw scanned value.
		String name = feeds.get(position).scanle_value;
		if(!StringUtil.isEmptyOrNull(feeds.get(position).logoName)){
			name = feeds.get(position).logoName.replaceAll("\n", "");
		}
		DialogUtil.getCommonDialog(ScanRecordsActivity.this, "删除该条记录吗?\n"+name, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteOne(position);
			}
		});
		// Returning true consumes the long press so no item click follows.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, BrandDetailActivity.class);
		PostBitMapResp result = feeds.get(position);  
		// A record with neither brand_sn nor url has no product to show, so only its raw scanned
		// text is used. Text containing http is offered as a link, opened with ACTION_VIEW after
		// confirmation; any other text gets a toast.
		if(result.brand_sn == null && result.url == null){
			final String resultString = result.scanle_value;
			if(resultString.contains("http")){
				String title = String.format(getResources().getString(R.string.get_a_url), resultString);
				AlertDialog dialo = DialogUtil.getCommonDialog(this,title, new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                Uri uri = Uri.parse(resultString);
		                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		                startActivity(intent);
		            }
		        });
		        // Cancelling only dismisses the dialog; this listener takes no action.
		        dialo.setOnCancelListener(new DialogInterface.OnCancelListener() {
		            @Override
		            public void onCancel(DialogInterface dialog) {
		            }
		        });
			}else{
				Toast.makeText(this, "无该商品信息", Toast.LENGTH_SHORT).show();
			}
		}else{
			// Any of these four extras may be null here, as long as brand_sn or url is set.
			intent.putExtra("sn", result.brand_sn);
			intent.putExtra("url", result.url);
			intent.putExtra("act_id", result.act_id);
			intent.putExtra("brand_name", result.brand_name);
			startActivity(intent);
		}
	}
}
