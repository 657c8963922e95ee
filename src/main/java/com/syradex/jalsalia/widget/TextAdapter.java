/*
 * Backs a ListView with plain strings from either a List or an array, and marks one row as
 * selected. Rows inflate one of two layouts by AdapterType. Selection is tracked by text, so
 * getView highlights every row whose string equals selectedText. Each row carries its position as
 * its tag, and one shared click listener reads that tag, updates the selection and passes the
 * position to the caller's listener.
 */
package com.syradex.jalsalia.widget;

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
    /**
     * Only the field of the constructor that ran is set; the other stays null, and most lookups
     * try the list first.
     */
    private List<String> mListData;
    private String[] mArrayData;


    private Context mContext;
    private int normalDrawbleId;
    private int mColor;
    private int selectedPos = -1;
    private String selectedText = "";
    private OnItemClickListener mOnItemClickListener;
    private View.OnClickListener onClickListener;
    private float textSize;
    /**
     * A matching row is drawn as selected only while lastPosition equals currentPosition.
     * setSelectedPosition copies currentPosition into lastPosition, so changing currentPosition
     * alone hides the highlight until the next selection.
     */
    private int currentPosition=0; //当前列表位置
    private int lastPosition=0; //最后一次选择列表位置
    private AdapterType type;

    public TextAdapter(Context context, List<String> listData, int nId,
                       int sColor,AdapterType type){
        super(context, 0, listData);
        mContext = context;
        mListData = listData;
        normalDrawbleId = nId;
        // sColor is a color resource id, resolved once here into the background color for selected
        // rows.
        mColor = mContext.getResources().getColor(sColor);
        this.type=type;
        init();
    }

    public TextAdapter(Context context, String[] arrayData, int nId,
                       int sColor,AdapterType type){
        super(context, 0, arrayData);
        mContext = context;
        mArrayData = arrayData;
        mColor = mContext.getResources().getColor(sColor);
        normalDrawbleId = nId;
        this.type=type;
        init();
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private void init(){
        // 对事件监听进行一次封装，将item的position传递给用户
        onClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The tag is the position written in getView, so a recycled view reports the
                // position it was last bound to.
                selectedPos = (Integer) v.getTag();
                setSelectedPosition(selectedPos);
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }
            }
        };
    }

    /**
     * 设置默认选中位置
     * @param pos ： 列表中需要选中的位置
     */
    public void setSelectedPosition(int pos){
        // An out-of-range pos leaves the selection unchanged and skips the redraw, but
        // lastPosition is still synced below.
        if(mListData != null && pos < mListData.size()){
            selectedPos = pos;
            selectedText = mListData.get(pos);
            notifyDataSetChanged();
        }else if(mArrayData != null && pos < mArrayData.length){
            selectedPos = pos;
            selectedText = mArrayData[pos];
            notifyDataSetChanged();
        }
        lastPosition=currentPosition;

    }

    /**
     * Sets the selection without a redraw and without touching lastPosition. selectedPos is stored
     * even when pos is past the end.
     */
    public void setSelectedPositionNoNotify(int pos){
            selectedPos = pos;
        if(mListData != null && pos < mListData.size()){
            selectedText = mListData.get(pos);
        }else if(mArrayData != null && pos < mArrayData.length){
            selectedText = mArrayData[pos];
        }
    }


    /**
     * Returns -1 when the stored index is past the end of the data, for example after the data
     * shrank.
     */
    public int getSelectedPosition(){
        if(mArrayData != null && selectedPos< mArrayData.length){
            return selectedPos;
        }else if(mListData != null && selectedPos < mListData.size()){
            return selectedPos;
        }
        return -1;
    }

    public void setTextSize(float tSize){
        textSize = tSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Inflate only when there is no recycled view. AREA uses the centered layout; SORT and any
        // other type use the left-aligned one.
        if(convertView == null){
            switch (type){
                case AREA:
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.choose_item_startcenter, parent, false);
                    break;
                case SORT:
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.choose_item_startleft, parent, false);
                    break;

                default:
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.choose_item_startleft, parent, false);
                    break;
            }
        }else{
            view = convertView;
        }
        view.setTag(position);

        String mString = "";
        if(mListData != null){
            // 数据源中数据发生变化，position有可能越界
            if(position < mListData.size()){
                mString = mListData.get(position);
            }
        }else if(mArrayData != null){
            if(position < mArrayData.length){
                mString = mArrayData[position];
            }
        }

        TextView text = (TextView) view.findViewById(R.id.txt_content);

        // Any item containing 不限 shows only that marker, but selection still compares against the
        // full string.
        if (mString.contains("不限")) {
            text.setText("不限");
        } else {
            text.setText(mString);
        }
        // Because the match is by text, duplicate strings highlight together. SORT rows also show
        // the check mark and use the accent text color.
        if(selectedText!=null && selectedText.equals(mString)&&lastPosition==currentPosition){

            switch (type){
                case AREA:
                    view.setBackgroundColor(mColor);

                    break;
                case SORT:
                    view.setBackgroundColor(mColor);
                    ImageView img_selected=(ImageView)view.findViewById(R.id.img_cheched);
                    img_selected.setVisibility(View.VISIBLE);
                    text.setTextColor(0xFFFEA129);

                    break;

                default:
                    break;
            }

        }else{
            // Every styled property is reset because a recycled view may still carry the selected
            // look, including the SORT check mark.
            view.setBackgroundDrawable(mContext.getResources().getDrawable(normalDrawbleId));
            text.setTextColor(0xFF2C2C2C);
            if(type==AdapterType.SORT){
                ImageView img_selected=(ImageView)view.findViewById(R.id.img_cheched);
                img_selected.setVisibility(View.GONE);
            }
        }
        view.setOnClickListener(onClickListener);
        return view;
    }

    public static interface OnItemClickListener{
        public void onItemClick(View v, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener l){
        mOnItemClickListener = l;
    }

    /**
     * TextAdapter数据类型
     */
    public enum AdapterType {
        AREA,SORT
    }
}
