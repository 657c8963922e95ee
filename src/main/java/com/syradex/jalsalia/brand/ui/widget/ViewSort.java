/*
 * A category picker panel that inflates a list, gets category data through the SortManager
 * singleton and switches between loading, error and list states. init inflates the layout and
 * calls getData at once, and the retry text calls getData again. show forces refreshSort when the
 * last state was an error or no sorts are cached. setData turns each NearSortModel into a name and
 * an id string, marks the row whose id equals category_id, and reports the choice to
 * OnSelectListener on load and on each row click. showText and category_id hold the current choice
 * between loads.
 */
package com.syradex.jalsalia.brand.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.ui.adapter.TextAdapter;
import com.syradex.jalsalia.near.controller.SortManager;
import com.syradex.jalsalia.near.model.entity.NearSortModel;
import com.syradex.jalsalia.utils.Utils;

import java.util.ArrayList;

public class ViewSort extends RelativeLayout implements ViewBaseAction {
    private ListView mListView;
	private ProgressBar pb;
	private View layout_loading;
	private View txt_error;
	private TextView txt_refresh;
	private TextView txt_error_tips;
	private TextAdapter adapter;
	private ArrayList<String> values;
	private String[] names;
    private final String[] itemsVaule = { "1", "2", "3", "4", "5", "6" };
    private OnSelectListener mOnSelectListener;
	private String mDistance;
	private String showText = "分类";
	/**
	 * Id string of the chosen category, matched against the loaded ids in setData; if no loaded
	 * category has this id, setData falls back to row 0.
	 */
	private String category_id = DEFAULT_CATEGORY_ID;
	public static final String DEFAULT_CATEGORY_ID = "0";
	
	private SortManager sortManager;
	private static enum ViewStatus {NETWORK_ERROR, NO_DATA, LOADING_DATA, NORMAL};
	/**
	 * Written only by setViewState and read by show to decide whether a reload is needed.
	 */
	ViewStatus currentViewState = ViewStatus.NORMAL;
	
	public ViewSort(Context context,  AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ViewSort(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
	
	/**
	 * category_id is assigned before init so the first setData, whether it runs from the cache or
	 * the request callback, can preselect that category.
	 */
	public ViewSort(Context context, String category_id)
    {
        super(context);
        this.category_id = category_id;
        init(context);
    }

	public String getShowText() {
		return showText;
	}

	/**
	 * 初始化视图并加载分类数据
	 */
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.view_sort, this, true);

		mListView = (ListView) v.findViewById(R.id.listView);
		layout_loading = v.findViewById(R.id.layout_loading);
		txt_error = v.findViewById(R.id.txt_error);
		pb = (ProgressBar) v.findViewById(R.id.pb_loading);
		txt_refresh = (TextView) v.findViewById(R.id.txt_refresh);
		txt_error_tips = (TextView) v.findViewById(R.id.txt_error_tips);

        txt_refresh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		
		sortManager = SortManager.getInstance();
		getData();
	}

	/**
	 * With a network, a request is made only when shouldLoadSort says so; otherwise the cached
	 * getSorts list is shown with no request. A null result or any exception inside the callback
	 * ends in NO_DATA. Without a network nothing is requested.
	 */
	public void getData() {
		if (Utils.isNetworkAvailable(getContext())) {
			if (sortManager.shouldLoadSort()) {
				setViewState(ViewStatus.LOADING_DATA);
				
				sortManager.requestSort(new SortManager.IrequestSortCallBack() {
					
					@Override
					public void onSuccess(ArrayList<NearSortModel> nearSortModels) {
						try {
							if (nearSortModels != null) {
								setData(nearSortModels);
								setViewState(ViewStatus.NORMAL);
							} else {
								setViewState(ViewStatus.NO_DATA);
							}
						} catch (Exception egg) {
							setViewState(ViewStatus.NO_DATA);
						}
					}
				});
			} else {
				// The state is set to NORMAL before setData, so the list is visible as the cached
				// rows are bound.
				setViewState(ViewStatus.NORMAL);
				setData(sortManager.getSorts());
			}
		} else {
			setViewState(ViewStatus.NETWORK_ERROR);
		}
	}
	
	/**
	 * Unlike getData, this always sends a request, and it resets category_id first. After the
	 * reload, selection goes to the row whose id equals DEFAULT_CATEGORY_ID, or to row 0 if there
	 * is none.
	 */
	public void refreshSort() {
		category_id = DEFAULT_CATEGORY_ID;
		
		if (Utils.isNetworkAvailable(getContext())) {
			setViewState(ViewStatus.LOADING_DATA);
			
			sortManager.requestSort(new SortManager.IrequestSortCallBack() {
				
				@Override
				public void onSuccess(ArrayList<NearSortModel> nearSortModels) {
					try {
						pb.setVisibility(View.GONE);
						if (nearSortModels != null) {
							setData(nearSortModels);
							setViewState(ViewStatus.NORMAL);
						} else {
							setViewState(ViewStatus.NO_DATA);
						}
					} catch(Exception e) {
						setViewState(ViewStatus.NO_DATA);
					}
				}
			});
		} else {
			setViewState(ViewStatus.NETWORK_ERROR);
		}
	}
	
	public void setData(ArrayList<NearSortModel> nearSortModels) {
		ArrayList<String> nearSortList = new ArrayList<String>();
		final ArrayList<String> categoryIdList = new ArrayList<String>();
		if (nearSortModels != null) {
			// names and ids are filled in the same loop, so index i in both lists refers to the
			// same model; the click handler relies on this.
			for (int i = 0; nearSortModels.size() > i; i++) {
				nearSortList.add(nearSortModels.get(i).name);
				categoryIdList.add(String.valueOf(nearSortModels.get(i).categoryId));
			}
			names = nearSortList.toArray(new String[nearSortList.size()]);
			values = categoryIdList;
		}
		adapter = new TextAdapter(getContext(), names, R.drawable.choose_sort_item_selector, android.R.color.white, TextAdapter.AdapterType.SORT);
	    adapter.setTextSize(17);
	    mListView.setAdapter(adapter);
	    
		// Example: ids ["3","7","9"] with category_id "7" gives index 1, so row 1 is selected and
		// showText becomes names[1]. With category_id "0" and no such id, indexOf gives -1 and the
		// else branch selects row 0 with the generic label.
		int selectedPosition = -1;
		if(!TextUtils.isEmpty(category_id))
		{
			selectedPosition = categoryIdList.indexOf(category_id);
		}
		if(selectedPosition > -1 && selectedPosition < categoryIdList.size())
		{
			adapter.setSelectedPositionNoNotify(selectedPosition);
			if(names.length > 0)
			{
				showText = names[selectedPosition];
			}
			else
			{
				showText = getContext().getString(R.string.near_pop_category);
			}
		}
		else
		{
			selectedPosition = 0;
			showText = getContext().getString(R.string.near_pop_category);
			adapter.setSelectedPositionNoNotify(0);
		}
		// With an empty category list, selectedPosition is 0 and the size is 0, so this guard
		// skips the report.
		if(mOnSelectListener != null && selectedPosition < categoryIdList.size())
		{
			// The initial report passes DEFAULT_CATEGORY_ID as the position argument, while row
			// clicks pass the row index as a string.
			mOnSelectListener.getValue(DEFAULT_CATEGORY_ID, names[selectedPosition], values.get(selectedPosition));
		}
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
				// Storing the clicked id lets a later getData that reuses the cache reselect the
				// same row.
				category_id = categoryIdList.get(position);
				showText = names[position];
				if(mOnSelectListener != null)
				{
					mOnSelectListener.getValue(position + "", names[position], values.get(position));
				}
			} 
		});
	}
	
	public void setDefaultSelect() {
		mListView.setSelection(0);
	}

	public void setSelect(int item) {
		if (item > -1 && item < mListView.getCount()) {
		}
	}

	/**
	 * 设置item点击时的监听器
	 * 
	 * @param onSelectListener
	 */
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}
	
	public interface OnSelectListener {
		void getValue(String position, String showText, String values);
	}

	public void hide() {
	}

	/**
	 * A reload happens only after a failed or empty load, or when the manager holds no sorts;
	 * otherwise the current list is kept as it is.
	 */
	public void show() {
		if (currentViewState == ViewStatus.NETWORK_ERROR
				|| currentViewState == ViewStatus.NO_DATA
				|| Utils.isNull(SortManager.getInstance().getSorts())) {
			// 手動刷新分類
			refreshSort();
		}
	}
	
	/**
	 * Each state sets the progress bar, the list and the error block together, so exactly one of
	 * the three is visible. The two error states differ only in the message text.
	 */
	private void setViewState(ViewStatus status) {
		currentViewState = status;
		
		switch (status) {
		case NETWORK_ERROR:
			pb.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
			txt_error.setVisibility(View.VISIBLE);
			txt_error_tips.setText(getContext().getResources().getString(R.string.no_network_connect));
			break;
		case NO_DATA:
			pb.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
			txt_error.setVisibility(View.VISIBLE);
			txt_error_tips.setText(getContext().getResources().getString(R.string.failed_network_connect));
			break;
		case LOADING_DATA:
			txt_error.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
			pb.setVisibility(View.VISIBLE);
			break;
		case NORMAL:
			txt_error.setVisibility(View.GONE);
			pb.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
			break;
		}
	}

}
