/*
 * Category list panel that gets categories through the shared SortManager and shows them in one
 * list, with loading and error states. Construction calls getData, which checks the network and
 * then either fetches categories on a background task or reuses the manager's stored list, passing
 * them to setData in both cases. setData turns each category into a display name and a category-id
 * string, builds a fresh TextAdapter and wires row clicks to the OnSelectListener. The refresh
 * text reruns getData after a failure.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activitynew.SortManager;
import com.syradex.jalsalia.newmodel.object.SortObj;
import com.syradex.jalsalia.utils.Utils;

import java.util.ArrayList;

public class ViewSort extends RelativeLayout implements ViewBaseAction {
    private ListView mListView;
    private OnSelectListener mOnSelectListener;
    private String[] names;
    private final String[] itemsVaule = { "1", "2", "3", "4", "5", "6" };
    private ArrayList<String> values;
    private TextAdapter adapter;
    /**
     * Header text used until categories arrive, and again when the list is empty.
     */
    private String showText = "全部分类";
    private SortManager sortManager;
    private String mDistance;

    private View layout_loading;
    private View txt_error;
    private TextView txt_refresh;
    private TextView txt_error_tips;
    private ProgressBar pb;

    public ViewSort(Context context) {
        super(context);
        init(context);
    }

    public ViewSort(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewSort(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public String getShowText() {
        return showText;
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.view_sort, this, true);
        mListView = (ListView) v.findViewById(R.id.listView);
        layout_loading = v.findViewById(R.id.layout_loading);
        txt_error = v.findViewById(R.id.txt_error);
        pb = (ProgressBar) v.findViewById(R.id.pb_loading);
        txt_refresh = ((TextView) v.findViewById(R.id.txt_refresh));
        txt_error_tips = ((TextView) v.findViewById(R.id.txt_error_tips));
        txt_refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        sortManager = SortManager.getInstance();
        // Loading starts during construction, so the first-item callback after a fetch reaches
        // only a listener set before the fetch completes.
        getData();
    }

    public void getData() {
        // Without a network the list is left as it is and only the no-network message shows.
        if (Utils.isNetworkAvailable(getContext())) {
            // shouldLoadSort chooses between fetching and reusing getSorts(). The reuse path sends
            // no first-item callback.
            if (sortManager.shouldLoadSort()) {
                new AsyncTask<Void, Void, ArrayList<SortObj>>() {
                    @Override
                    protected void onPreExecute() {
                        txt_error.setVisibility(View.GONE);
                        pb.setVisibility(View.VISIBLE);
                        super.onPreExecute();
                    }

                    @Override
                    protected ArrayList<SortObj> doInBackground(Void... params) {
                        // Runs off the main thread. A null result is handled as a failed load.
                        return sortManager.loadFromNet();
                    }

                    @Override
                    protected void onPostExecute(ArrayList<SortObj> result) {
                        pb.setVisibility(View.GONE);
                        // Runs on the main thread, so views can be updated here. On success the
                        // first category is reported with id 0, the same id a click on row 0
                        // sends.
                        if (result != null) {
                            setData(result);
                            if (names.length > 0) {
                                showText = names[0];
                                if (mOnSelectListener != null) {
                                    mOnSelectListener.getValue("0", names[0], values.get(0));
                                }
                            }
                            txt_error.setVisibility(View.GONE);
                        } else {
                            txt_error.setVisibility(View.VISIBLE);
                            txt_error_tips.setText(getContext().getResources().getString(R.string.failed_network_connect));
                        }
                        super.onPostExecute(result);
                    }
                }.execute();
            } else {
                txt_error.setVisibility(View.GONE);
                pb.setVisibility(View.GONE);
                setData(sortManager.getSorts());
            }
        } else {
            pb.setVisibility(View.GONE);
            txt_error.setVisibility(View.VISIBLE);
            txt_error_tips.setText(getContext().getResources().getString(R.string.no_network_connect));
        }

    }

    /**
     * A null result keeps the previous names and values and just rebinds them. values holds each
     * category id as a string aligned with names: a category with id 12 at row 3 puts its name in
     * names[3] and the string 12 in values.get(3).
     */
    public void setData(ArrayList<SortObj> result) {

        if (result != null) {
            ArrayList<String> tempNames = new ArrayList<String>();
            ArrayList<String> tempValues = new ArrayList<String>();
            for (int i = 0; result.size() > i; i++) {
                tempNames.add(result.get(i).getName());
                tempValues.add(String.valueOf(result.get(i).getCategoryId()));
            }
            names = tempNames.toArray(new String[tempNames.size()]);
            values = tempValues;
        }

        // A new adapter on each call drops the old selection, and row 0 is then marked selected
        // without an extra redraw.
        adapter = new TextAdapter(getContext(), names, R.drawable.choose_sort_item_selector, android.R.color.white, TextAdapter.AdapterType.SORT);
        adapter.setTextSize(17);
        mListView.setAdapter(adapter);
        adapter.setSelectedPositionNoNotify(0);
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                showText = names[pos];
                if (mOnSelectListener != null) {
                    // The id sent is the row position as a string; the third argument is that
                    // row's category-id string.
                    mOnSelectListener.getValue("" + pos, names[pos], values.get(pos));
                }
            }
        });
        if (names.length > 0) {
            showText = names[0];
        } else {
            showText = "全部分类";
        }
        setDefaultSelect();
    }

    /**
     * Scrolls the list back to its first row.
     */
    public void setDefaultSelect() {
        mListView.setSelection(0);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    public static interface OnSelectListener {
        public void getValue(String id, String showText, String mDistance);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }
}
