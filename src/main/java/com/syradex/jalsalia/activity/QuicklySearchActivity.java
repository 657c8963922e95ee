/*
 * A brand search screen. It first lists the saved search history, and as the user types it
 * switches the same ListView to a result list whose first row offers to add the typed text as a
 * new brand, then asks the server for matching brand names. Picking a row puts the name in the
 * "select" extra with RESULT_OK, saves it to history and closes the screen. listviewShowType
 * records which of the two adapters is attached, and the footer view clears all history when
 * tapped. The cancel button and the Enter key both close the screen, and finish sets finishFlag so
 * that the delayed keyboard task does nothing.
 */
package com.syradex.jalsalia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.adapter.SearchHistoryAdapter;
import com.syradex.jalsalia.exception.BizException;
import com.syradex.jalsalia.newmodel.BaseResponse;
import com.syradex.jalsalia.util.ErrLogShowUtil;
import com.syradex.jalsalia.util.GetUserInfoHelp;
import com.syradex.jalsalia.webservice.ServiceAsynTask;
import com.syradex.jalsalia.webservice.ServiceHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

//搜索
public class QuicklySearchActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ListView listView;
	private LayoutInflater inflater;
	private EditText searchText;
	private View searchButton;
	private GetUserInfoHelp getUserInfoHelp;
	private SearchHistoryAdapter searchAdapter,resultAdapter;
	protected List<String> searchResultList;
	private List<String> historyList;
	private View footerView,cleanButton;
	private int mCurrentPage = 0;
	/**
	 * Set in finish and checked by the one-second keyboard timer, so the timer skips showing the
	 * keyboard once the screen is closing.
	 */
	protected boolean finishFlag;
	private final int RESULT = 1,HISTORY = 0;
	/**
	 * Holds either HISTORY or RESULT. onItemClick uses it to pick which list a position indexes,
	 * and afterTextChanged uses it to decide whether adapters must be swapped.
	 */
	private int listviewShowType;
	/**
	 * Taken from the list's initial state so setHistoryMode can put the divider back after result
	 * mode replaced it with a blank 12-pixel one.
	 */
	private Drawable mDivider;
	protected int mDividerHeigth;
	private ImageButton mLeftBtn;
	private TextView mTitleView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.search);
		init();
	}

	private void init() {
		getUserInfoHelp = new GetUserInfoHelp(this);
		// May be null or empty, and in both cases the clear-history footer starts hidden.
		historyList = getUserInfoHelp.getAllUserName();
		
		mLeftBtn = (ImageButton) findViewById(R.id.title_back_btn);
		mLeftBtn.setImageResource(R.drawable.arrow_left);
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		// The search button is relabelled as a cancel button, and its click only finishes the
		// activity.
		searchButton = (Button) findViewById(R.id.search);
		searchButton.setOnClickListener(this);
		((Button)searchButton).setText("取消");
		searchText = (EditText) findViewById(R.id.edt_search);
		searchText.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// Enter runs the search button's branch, which closes the screen;
						// returning false lets the EditText still handle the key.
						if (keyCode == KeyEvent.KEYCODE_ENTER) {
							// 点击搜索按钮.
							onClick(searchButton);
						}
						return false;
					}
				});
		listView = (ListView) findViewById(R.id.mainlist);
		inflater = LayoutInflater.from(this);
		footerView = findViewById(R.id.foot);
		footerView.setOnClickListener(this);
		if (historyList == null || historyList.size() <= 0) {
			footerView.setVisibility(View.GONE);
		} else {
			footerView.setVisibility(View.VISIBLE);
		}
		listView.addFooterView(footerView);
		footerView.setOnClickListener(this);
		searchAdapter = new SearchHistoryAdapter(historyList, this);
		listView.setAdapter(searchAdapter);
		listviewShowType = HISTORY;
		setLayoutHigth();
		cleanButton = findViewById(R.id.btn_clean);
		cleanButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		mDivider = listView.getDivider();
		mDividerHeigth = listView.getDividerHeight();
		
		
		searchText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// 输入为空时回到历史记录
					if (s.toString().trim().getBytes("gbk").length < 1) {
						setHistoryMode();
				
					} else {
						// 搜索
						if (searchResultList == null)
							searchResultList = new ArrayList<String>();
						// Until doSearch answers, the result list holds only the "add new brand"
						// row for the typed text.
						searchResultList.clear();
						searchResultList.add("增加新品牌： " + s.toString());
						// The adapter, divider and footer are swapped only on the first keystroke
						// after history mode. Later keystrokes just refresh the result adapter
						// already attached.
						if (listviewShowType == HISTORY) {
							// 转换状态，更换数据源
							if (resultAdapter == null)
								resultAdapter = new SearchHistoryAdapter(
										searchResultList, QuicklySearchActivity.this);
							else
								resultAdapter.setData(searchResultList);
							listView.setAdapter(resultAdapter);
							listView.setDivider(getResources().getDrawable(R.drawable.nil));
							listView.setDividerHeight(12);
							listviewShowType = RESULT;
							footerView.setVisibility(View.GONE);
							setLayoutHigthResult();
						} else {

							resultAdapter.notifyDataSetChanged();
						}

						// Each text change sends its own request. The request and the response
						// handler both read searchText again, so results follow the current text
						// and not this snapshot.
						doSearch(s.toString());
						footerView.setVisibility(View.VISIBLE);
					}
				} catch (UnsupportedEncodingException e) {
					// ... not support exception
				}
			}

		});
		// One-shot timer that shows the keyboard for the search field after one second unless
		// finish has already run, then cancels itself so its thread ends.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				if (!finishFlag) {
					InputMethodManager inputManager = (InputMethodManager) searchText
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(searchText, 0);
				}
				timer.cancel();
			}
		}, 1000);
		
	}
	
	/**
	 * Restores the history adapter, the saved divider and the footer. It does nothing when already
	 * in history mode, so a second call changes nothing.
	 */
	private void setHistoryMode(){
		if (listviewShowType != HISTORY) {
			listView.setAdapter(searchAdapter);
			listviewShowType = HISTORY;
			listView.setDivider(mDivider);
			listView.setDividerHeight(mDividerHeigth);
			setLayoutHigth();
			if (historyList != null && historyList.size() > 0)
				footerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Set after super.finish so the pending keyboard timer sees it and skips showing the
		// keyboard.
		this.finishFlag = true;
		hideSofeInput();
		overridePendingTransition(R.anim.push_up_out, R.anim.push_up_out);
	}

	/*
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Views are matched by id. The footer branch erases both the stored history and the
		// in-memory list shown by searchAdapter.
		if (v.getId() == searchButton.getId()) {
			finish();
		} else if (v.getId() == cleanButton.getId()) {
			searchText.setText("");
			setHistoryMode();
		} else if (v.getId() == footerView.getId()) {
			getUserInfoHelp.clear();
			historyList.clear();
			searchAdapter.notifyDataSetChanged();
			footerView.setVisibility(View.GONE);
		}

	}

	/**
	 * Persists the name, then updates the in-memory list. A new non-empty name goes to index 0 and
	 * the list is cut to 10 entries, and an existing name is moved to index 0. Example: with 10
	 * entries, a new name is inserted at index 0 and the last entry is dropped, leaving 10.
	 */
	private void saveToHistory(String textString){
		getUserInfoHelp.saveSearchHistory(textString);

		if (!textString.equals("")//如果是空的就不入库
				&& !historyList.contains(textString)) {
			historyList.add(0, textString);
			if (historyList.size() > 10) {
				historyList.remove(historyList.size() - 1);
			}
		}
		if (historyList.contains(textString)) {
			historyList.remove(textString);
			historyList.add(0, textString);
		}
	}
	
	private void doSearch(final String text) {
		new ServiceAsynTask<BaseResponse<List<String>>>() {
			@Override
			protected BaseResponse<List<String>> callService()
					throws IOException, JsonParseException, BizException {
				Map<String, Object> paras = new HashMap<String, Object>();
				// Asks the brand autocomplete service for up to 20 names from offset 0 that match
				// the trimmed current text.
				paras.put("service", "o2o.brandautocomplete.get");
				paras.put("limit", 20);
				paras.put("offset", 0);
				paras.put("brand_name", searchText.getText().toString().trim());
				BaseResponse<List<String>> response = (BaseResponse<List<String>>) ServiceHelper.getInstance().getDataNew(paras,
						new TypeToken<BaseResponse<List<String>>>() {
						}.getType());
				return response;
			}

			@Override
			protected void runWithResult(BaseResponse<List<String>> result) throws Exception {
				QuicklySearchActivity.this.hideLoading();
				// A response that arrives after the field was cleared is dropped, so history mode
				// stays in place.
				if (searchText.getText().toString().trim().length() < 1) {
					return;
				}
				if (result.getCode() == 0) {

					if (result.getData() != null) {
						//判断返回数据是否与输入一致
						searchResultList.clear();
						// The "add new brand" row is kept only when the server list lacks the
						// exact untrimmed text. For example, "Abc" with results ["Abc","Abcd"]
						// gives just those two rows.
						if (!result.getData().contains(searchText.getText().toString()))
							searchResultList.add("增加新品牌： " + searchText.getText().toString());
						searchResultList.addAll(result.getData());
						if (null == resultAdapter) {
							resultAdapter = new SearchHistoryAdapter(
									searchResultList,
									QuicklySearchActivity.this);
						} else {
							resultAdapter.setData(searchResultList);
						}
						listView.setAdapter(resultAdapter);
						listView.setDivider(getResources().getDrawable(R.drawable.nil));
						listView.setDividerHeight(12);
						listviewShowType = RESULT;
						footerView.setVisibility(View.GONE);
						setLayoutHigthResult();
					}else{
						// A successful response with no data list shows a "no such brand" toast
						// and leaves the current list unchanged.
						Toast.makeText(QuicklySearchActivity.this, "无该品牌数据", Toast.LENGTH_SHORT).show();
					}
				} else {
					ErrLogShowUtil.showErrowLog(QuicklySearchActivity.this, result.getMessage());
				}
			}

			@Override
			protected void runWithError(BaseResponse<List<String>> result,int iErrorCode)
					throws Exception {
				// Network or service errors show the error code, and the loading indicator is
				// hidden in every outcome.
				ErrLogShowUtil.showErrowLog(QuicklySearchActivity.this, iErrorCode);
				QuicklySearchActivity.this.hideLoading();
			}
		}.execute();
	}

	/**
	 * position indexes the history or result list depending on the current mode. The "add new brand"
	 * prefix is removed before the name is returned as the "select" extra and saved to history.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		if (listviewShowType == HISTORY) {
			String name = historyList.get(position);
			if (name.contains("增加新品牌： ")) {
				name = name.replace("增加新品牌： ", "");
			}
			intent.putExtra("select", name);
			setResult(Activity.RESULT_OK, intent);
			saveToHistory(name);
			finish();
		} else {
			String name = searchResultList.get(position);
			if (name.contains("增加新品牌： ")) {
				name = name.replace("增加新品牌： ", "");
			}
			intent.putExtra("select", name);
			setResult(Activity.RESULT_OK, intent);
			saveToHistory(name);
			finish();
		}
	}

	private void setLayoutHigth() {
	}

	private void setLayoutHigthResult() {
	}

	private void hideSofeInput() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS keeps the keyboard up if the user opened it explicitly.
		imm.hideSoftInputFromWindow(searchText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
