/*
 * Lists the phone numbers passed in EXTRA_PHONES, dials the one tapped, then closes; a tap on the
 * outer content layout closes it without dialing. A number may carry a suffix after '#': the list
 * shows both parts through the store_phone_tip string, while only the part before the first '#' is
 * dialed.
 */
package com.syradex.jalsalia.store.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.synerel.sdk.base.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPhoneActivity extends BaseVaryViewActivityWrapper {

	/**
	 * Intent key under which callers put the ArrayList<String> of numbers.
	 */
	public static String EXTRA_PHONES = "extra_phone";
	public ArrayList<String> phones;
	ListView mListView;

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_dialog_select;
	}

	@Override
	protected void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the raw entry, not the formatted text, so the '#' suffix can be stripped
				// before dialing; for example, 12345#67 dials 12345.
				String phone = phones.get(position);
				if (phone.contains("#")) {
					phone = phone.substring(0, phone.indexOf("#"));
				}
				AndroidUtils.callPhone(SelectPhoneActivity.this, phone);
				finish();
			}
		});
		findViewById(R.id.content_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectPhoneActivity.this.finish();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);


		mListView = (ListView) findViewById(R.id.list_dialog);
		phones = getIntent().getStringArrayListExtra(EXTRA_PHONES);

		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (String string : phones) {
			//add data to list view
			HashMap<String, String> map = new HashMap<String, String>();
			String phone = string;
			if (phone.contains("#")) {
				// Only the first '#' splits the entry: for 12345#67 the tip string gets 12345 and
				// 67, and any text after a further '#' stays in the second part.
				phone = getString(R.string.store_phone_tip, phone.substring(0, phone.indexOf("#")), phone.substring(phone.indexOf("#") + 1));
			}
			map.put("phone", phone);
			data.add(map);
		}
		// Each row maps the key phone to the R.id.phone view of list_item_select.
		SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.list_item_select, new String[]{"phone"}, new int[]{R.id.phone});
		mListView.setAdapter(adapter);
	}

}
