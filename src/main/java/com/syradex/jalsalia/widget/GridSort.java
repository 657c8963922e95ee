/*
 * Shows a grid of sort categories and lets the user pick one. The list loads itself once the view
 * is posted. SortManager decides whether to fetch the list from the network in an AsyncTask or to
 * hand back what it already holds. A progress bar and an error area with a retry text reflect each
 * attempt. The outer list is shared with the inner adapter, so the adapter highlights the last
 * clicked title and passes the matching SortObj to the registered listener.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activitynew.SortManager;
import com.syradex.jalsalia.newmodel.object.SortObj;
import com.syradex.jalsalia.utils.Utils;

import java.util.ArrayList;

public class GridSort extends LinearLayout {
	private GridView mGrid;
	private ArrayList<SortObj> datas;
	private GridSortAdapter mAdapter;
	private View layout_loading;
	private View txt_error;
	private ProgressBar pb;
	private Animation rotat;
	private TextView txt_error_tips;
	private TextView txt_refresh;
	private SortManager sortManager;
	/**
	 * getView compares this against each item's name to choose its text colour, and each click
	 * replaces it.
	 */
	private String mSelectedTitle = "全部";
	private GridSortSelectedListener mLisener;
	public void setOnGridSortSelectedListener(GridSortSelectedListener l){
		mLisener = l;
	}
	public GridSort(Context context) {
		this(context, null);
	}

	public GridSort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public GridSort(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Inflating with attachToRoot true makes the layout's views children of this widget. The same
	 * datas instance is handed to the adapter, so setData changes what the grid shows without
	 * creating a new adapter.
	 */
	private void init(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.sortpopup, this,
				true);
		mGrid = (GridView) v.findViewById(R.id.grid_sort);
		layout_loading = v.findViewById(R.id.layout_loading);
		txt_error = v.findViewById(R.id.txt_error);
		txt_error_tips = (TextView) v.findViewById(R.id.txt_error_tips);
		pb = (ProgressBar) v.findViewById(R.id.pb_loading);
		this.txt_refresh = (TextView) v.findViewById(R.id.txt_refresh);
		this.txt_refresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getData();
			}
		});
		datas = new ArrayList<SortObj>();
		mAdapter = new GridSortAdapter(context, datas);
		mGrid.setAdapter(mAdapter);
		sortManager = SortManager.getInstance();
		// Posting defers the first load to the UI thread's queue instead of running it inside the
		// constructor.
		post(new Runnable() {

			@Override
			public void run() {
				getData();
			}
		});
	}

	/**
	 * There are three outcomes: with no network the no-connection message is shown; when the
	 * manager asks for a load, a background fetch runs; otherwise the manager's current sorts are
	 * shown at once.
	 */
	public void getData() {
		if (Utils.isNetworkAvailable(getContext()))
			if (sortManager.shouldLoadSort()) {
				// doInBackground runs off the UI thread, while onPreExecute and onPostExecute run
				// on it. A null result is treated as a failed fetch and shows the
				// connection-failure text.
				new AsyncTask<String, Void, ArrayList<SortObj>>() {
					protected void onPreExecute() {
						txt_error.setVisibility(View.GONE);
						pb.setVisibility(View.VISIBLE);
						super.onPreExecute();
					}

					@Override
					protected ArrayList<SortObj> doInBackground(
							String... params) {
						return sortManager.loadFromNet();
					}

					protected void onPostExecute(
							java.util.ArrayList<SortObj> result) {
						pb.setVisibility(View.GONE);
						if (result != null) {
							setData(result);
							txt_error.setVisibility(View.GONE);
						} else {
							txt_error_tips.setText(getContext().getResources()
									.getString(R.string.failed_network_connect));
							txt_error.setVisibility(View.VISIBLE);
						}
						super.onPostExecute(result);
					};
				}.execute();
			} else {
				txt_error.setVisibility(View.GONE);
				pb.setVisibility(View.GONE);
				setData(sortManager.getSorts());
			}
		else {
			txt_error.setVisibility(View.VISIBLE);
			pb.setVisibility(View.GONE);
			txt_error_tips.setText(getContext().getResources().getString(
					R.string.no_network_connect));
		}
	}

	/**
	 * Copies the entries into the list the adapter already holds. lists must be non-null, because
	 * ArrayList.addAll throws NullPointerException on null.
	 */
	public void setData(ArrayList<SortObj> lists) {
		datas.clear();
		datas.addAll(lists);
		mAdapter.notifyDataSetChanged();
	}

	public class GridSortAdapter extends BaseAdapter {

		private ArrayList<SortObj> datas;
		private Context mContext;

		public GridSortAdapter(Context context, ArrayList<SortObj> datas) {
			this.datas = datas;
			mContext = context;
		}

		@Override
		public int getCount() {
			// This is the list size, with 0 for an empty list.
			return datas.size() > 0 ? datas.size() : 0;
		}

		@Override
		public String getItem(int position) {
			// Returns the SortObj's name rather than the object. The click handler reads the
			// object straight from datas.
			return datas.get(position).getName();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A recycled convertView is reused, so the text and colour below must be set on every
			// call.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.grid_item_sort, parent, false);
			}
			TextView v = (TextView) convertView.findViewById(R.id.txt);
			final String title = getItem(position);
			v.setText(title);
			if (mSelectedTitle != null && mSelectedTitle.equals(title)) {
				v.setTextColor(0xffffcd5a);
			} else {
				v.setTextColor(0xffffffff);
			}
			// Each click records the title, notifies the listener with the entry at this position
			// and redraws, so only matching titles stay highlighted. Two entries with the same
			// name would both light up.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mSelectedTitle = title;
					if(mLisener != null){
						mLisener.onSortSelected(datas.get(position));
					}
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

	}

	/**
	 * Receives the full SortObj of the clicked cell.
	 */
	public static interface GridSortSelectedListener {
		public void onSortSelected(SortObj sort);
	}
}
