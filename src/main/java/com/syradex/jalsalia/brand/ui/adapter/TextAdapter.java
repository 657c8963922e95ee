/*
 * Presents strings from either an array or a List as selectable rows, highlighting each row whose
 * text equals the selected text. AREA rows use a centred layout and only change background when
 * selected; SORT rows use a left-aligned layout and also show a check image and change text
 * colour. Each row view's tag holds its position, which the shared click listener built in init
 * reads to update the selection and notify the adapter's own OnItemClickListener. The highlight
 * also requires lastPosition to equal currentPosition: setSelectedPosition copies currentPosition
 * into lastPosition, and a later setCurrentPosition with a new value suppresses the highlight.
 */
package com.syradex.jalsalia.brand.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syradex.jalsalia.R;

import java.util.List;

public class TextAdapter extends ArrayAdapter<String> {
    private Context mContext;

    /**
     * Only one of the array and the list is set, by whichever constructor ran; most checks test
     * the list first.
     */
    private String[] mArrayData;
    private List<String> mListData;
    private int mColor;
    private int normalDrawbleId;
    private OnItemClickListener mOnItemClickListener;
    private View.OnClickListener onClickListener;
    /**
     * -1 means nothing is selected; getView matches the selection by selectedText, not by this
     * index.
     */
    private int selectedPos = -1;
    private String selectedText = "";
    private float textSize;
    private int currentPosition = 0;// 滚轮当前位置
    private int lastPosition = 0;// 上一次位置

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public enum AdapterType {
        AREA, SORT;
    }

    private AdapterType type;

    public TextAdapter(Context context, String[] arrayData, int nId, int sColor, AdapterType type) {
        super(context, 0, arrayData);
        this.mContext = context;
        this.mArrayData = arrayData;
        // The colour resource is resolved once here into a colour value, while normalDrawbleId
        // stays a resource id that is resolved on every bind.
        this.mColor = mContext.getResources().getColor(sColor);
        this.normalDrawbleId = nId;
        this.type = type;
        init();
    }

    public TextAdapter(Context context, List<String> listData, int nId, int sColor, AdapterType type) {
        super(context, 0, listData);
        this.mContext = context;
        this.mListData = listData;
        this.normalDrawbleId = nId;
        this.mColor = mContext.getResources().getColor(sColor);
        this.type = type;
        init();
    }

    private void init() {
        onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The tag holds the position set in the latest getView, so a recycled row reports
                // its current position.
                selectedPos = (Integer) view.getTag();
                setSelectedPosition(selectedPos);
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(view, selectedPos);
                }
            }
        };
    }

    /**
     * An out-of-range position leaves the selection unchanged and skips the refresh, yet
     * lastPosition is still synced to currentPosition either way, which re-enables the highlight.
     */
    public void setSelectedPosition(int pos) {
        if ((null != mListData) && (pos < mListData.size())) {
            selectedPos = pos;
            selectedText = mListData.get(pos);
            notifyDataSetChanged();
        } else if ((null != mArrayData) && (pos < mArrayData.length)) {
            selectedPos = pos;
            selectedText = mArrayData[pos];
            notifyDataSetChanged();
        }
        lastPosition = currentPosition;
    }

    /**
     * Unlike setSelectedPosition, this stores the index even when out of range, keeping the old
     * selectedText then, leaves lastPosition alone and does not refresh; a notifyDataSetChanged is
     * needed to show it.
     */
    public void setSelectedPositionNoNotify(int pos) {
        selectedPos = pos;
        if ((null != mListData) && (pos < mListData.size())) {
            selectedText = mListData.get(pos);
        } else if ((null != mArrayData) && (pos < mArrayData.length)) {
            selectedText = mArrayData[pos];
        }
    }

    /**
     * Returns -1 when the stored index is past the data, e.g. index 5 with 3 items; a stored -1
     * passes through as -1.
     */
    public int getSelectedPosition() {
        if (null != mArrayData && selectedPos < mArrayData.length) {
            return selectedPos;
        } else if (null != mListData && selectedPos < mListData.size()) {
            return selectedPos;
        } else {
            return -1;
        }
    }

    public void setTextSize(float tSize) {
        this.textSize = tSize;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            switch (type) {
                case AREA:
                    view = LayoutInflater.from(mContext).inflate(R.layout.choose_item_startcenter, parent, false);
                    break;
                case SORT:
                    view = LayoutInflater.from(mContext).inflate(R.layout.choose_item_startleft, parent, false);
                    break;
                default:
                    view = LayoutInflater.from(mContext).inflate(R.layout.choose_item_startleft, parent, false);
                    break;

            }

        } else {
            view = convertView;
        }
        // The position is stored on the row itself so the shared click listener knows which item
        // was tapped.
        view.setTag(position);
        String mString = "";

        // A position past the data keeps the empty string.
        if (null != mListData) {
            if (position < mListData.size()) {
                mString = mListData.get(position);
            }
        } else if (null != mArrayData) {
            if (position < mArrayData.length) {
                mString = mArrayData[position];
            }
        }

        TextView text = (TextView) view.findViewById(R.id.txt_content);
        // Any entry containing "不限" is shown as exactly that word, while selection matching below
        // still compares the full string.
        if (mString.contains("不限")) {
            text.setText("不限");
        } else {
            text.setText(mString);
        }

        // Matching by text means duplicate strings are all highlighted together.
        if ((selectedText != null) && selectedText.equals(mString) && (lastPosition == currentPosition)) {
            switch (type) {
                case AREA:
                    view.setBackgroundColor(mColor);
                    break;
                case SORT:
                    view.setBackgroundColor(mColor);
                    ImageView img = (ImageView) view.findViewById(R.id.img_cheched);
                    img.setVisibility(View.VISIBLE);
                    text.setTextColor(mContext.getResources().getColor(R.color.c1));
                    break;

            }
        } else {
            // This branch resets the background, the text colour and, for SORT, the check image,
            // undoing any highlight left on a recycled view.
            view.setBackgroundDrawable(mContext.getResources().getDrawable(normalDrawbleId));
            text.setTextColor(mContext.getResources().getColor(R.color.c4));

            if (type == AdapterType.SORT) {
                ImageView img = (ImageView) view.findViewById(R.id.img_cheched);
                img.setVisibility(View.GONE);
            }

        }

        view.setOnClickListener(onClickListener);
        return view;
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

}
