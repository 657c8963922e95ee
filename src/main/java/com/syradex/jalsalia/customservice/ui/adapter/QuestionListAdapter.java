/*
 * Adapter that shows each Question of the given list as one text row, reusing recycled rows.
 */
package com.syradex.jalsalia.customservice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.customservice.model.entity.Question;

import java.util.ArrayList;

/**
 * Rows of question texts; the screens read the clicked question from their own list.
 */
public class QuestionListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * This is the caller's list itself, not a copy, so changes to it show after the caller
     * notifies the adapter.
     */
    private final ArrayList<Question> mList;

    public QuestionListAdapter(Context context, ArrayList<Question> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not reached for it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids change when items are added or removed ahead of a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.acs_list_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.acs_group_text)).setText(mList.get(position).getQs_content());
        return convertView;
    }
}
