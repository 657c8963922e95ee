/*
 * Fills a list of scan records whose rows can be swiped sideways to reveal an action button,
 * binding text and logo much like a plain scan list. Each row holds a HorizontalScrollView with a
 * content area stretched to the given width and an action area beyond it. When the finger is
 * released, a touch listener snaps the scroll either closed or open. Taps on the content or the
 * button reach onClick, which reads the position stored in the tapped view's tag and passes it to
 * the item or delete listener set by the caller.
 */
package com.syradex.jalsalia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.object.PostBitMapResp;
import com.syradex.jalsalia.utils.StringUtil;
import com.syradex.jalsalia.widget.PlaceHolderImageview;

import java.util.List;

public class ScanRecListMoveAdapter extends BaseAdapter implements View.OnClickListener {

    private List<PostBitMapResp> datas;
    private Context context;
    private int resource;
    /**
     * Width given to the content area so that it fills the row and pushes the action area out of
     * view until the row is swiped.
     */
    private int mScreentWidth;
    /**
     * Receives taps on a row's content area.
     */
    private AdapterView.OnItemClickListener mItemClicklistener;
    /**
     * Receives taps on a row's button1.
     */
    private AdapterView.OnItemClickListener mItemDelClickListener;

    public ScanRecListMoveAdapter(List<PostBitMapResp> datas, Context context,
                                  int resource, int width) {
        super();
        this.resource = resource;
        this.context = context;
        this.datas = datas;
        this.mScreentWidth = width;
    }

    @Override
    public int getCount() {
        return (datas == null || datas.size() == 0) ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return (datas == null || datas.size() == 0) ? null : datas
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostBitMapResp record = datas.get(position);
        ViewHold mViewHold;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, null, false);
            mViewHold = new ViewHold();
            mViewHold.timeTextView = (TextView) convertView.findViewById(R.id.scan_time);
            mViewHold.codeTextView = (TextView) convertView.findViewById(R.id.scan_code);
            mViewHold.brandNameTextView = (TextView) convertView.findViewById(R.id.brand_name);
            mViewHold.productNameTextView = (TextView) convertView.findViewById(R.id.product_name);
            mViewHold.logoImageView = (PlaceHolderImageview) convertView.findViewById(R.id.logo);
            mViewHold.action = convertView.findViewById(R.id.ll_action);
            mViewHold.btOne = (Button) convertView.findViewById(R.id.button1);
            mViewHold.hSView = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
            mViewHold.content = convertView.findViewById(R.id.ll_content);

            // The width is written into the content view's existing layout params object, so the
            // content fills mScreentWidth and the action area starts past the visible edge.
            ViewGroup.LayoutParams lp = mViewHold.content.getLayoutParams();
            lp.width = mScreentWidth;

            // Returning false leaves the long press unconsumed.
            mViewHold.content.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });

            // The adapter itself handles both clicks and tells them apart by view id in onClick.
            mViewHold.btOne.setOnClickListener(this);
            mViewHold.content.setOnClickListener(this);
            convertView.setTag(mViewHold);
        } else {
            mViewHold = (ViewHold) convertView.getTag();
        }

        // On release, snap the row either closed or fully open to reveal the action area
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // The holder is read from the touched view's tag, so the listener works
                        // for whichever row it is attached to.
                        ViewHold mViewHold = (ViewHold) v.getTag();
                        int scrollX = mViewHold.hSView.getScrollX();
                        int actionW = mViewHold.action.getWidth();
                        // Half the action width is the threshold: with an action area 200 pixels
                        // wide, a release at scrollX 90 closes the row, and a release at 120 opens
                        // it to 200.
                        if (scrollX < actionW / 2) {
                            mViewHold.hSView.smoothScrollTo(0, 0);
                        } else {
                            mViewHold.hSView.smoothScrollTo(actionW, 0);
                        }
                        // Returning true consumes the release; every other action returns false so
                        // that normal handling continues.
                        return true;
                }
                return false;
            }
        });

        // The current position goes into the tags of both clickable views, because onClick has no
        // other way to know which row was tapped. It is refreshed on each bind because the views
        // are recycled.
        mViewHold.content.setTag(position);
        mViewHold.btOne.setTag(position);

        mViewHold.timeTextView.setText(record.time);
        mViewHold.codeTextView.setText(record.scanle_value);
        // A non-empty logo name overrides the scan value, with all newlines removed.
        if (!StringUtil.isEmptyOrNull(record.logoName)) {
            mViewHold.codeTextView.setText(record.logoName.replaceAll("\n", ""));
        }
        if (!StringUtil.isEmptyOrNull(record.brand_name)) {
            mViewHold.brandNameTextView.setText(record.brand_name.replaceAll("\n", ""));
        } else
            mViewHold.brandNameTextView.setText("");

        if (StringUtil.isEmptyOrNull(record.produceName)) {
            mViewHold.productNameTextView.setVisibility(View.GONE);
        } else {
            mViewHold.productNameTextView.setVisibility(View.VISIBLE);
            mViewHold.productNameTextView.setText(record.produceName);
        }

        // Visibility is reset first because a recycled row may have hidden the logo.
        mViewHold.logoImageView.setVisibility(View.VISIBLE);
        if (record.logo_url != null) {
            // A URL of one character or fewer, including an empty one, hides the logo; a longer
            // one is loaded. A null URL falls back to the local file, and with neither source the
            // logo is hidden.
            if (record.logo_url.length() > 1) {
                mViewHold.logoImageView.setImageUrl(record.logo_url);
            } else {
                mViewHold.logoImageView.setVisibility(View.GONE);
                mViewHold.logoImageView.setImageResource(R.drawable.logo_ex);
            }
        } else if (!StringUtil.isEmptyOrNull(record.localPath)) {
            mViewHold.logoImageView.setImageBitmap(getImage(record.localPath));
        } else {
            mViewHold.logoImageView.setVisibility(View.GONE);
        }

        // A recycled row may still be swiped open, so it is reset to closed without animation.
        if (mViewHold.hSView.getScrollX() != 0) {
            mViewHold.hSView.scrollTo(0, 0);
        }

        return convertView;
    }

    class ViewHold {
        public HorizontalScrollView hSView;
        public View content;
        public View action;
        public Button btOne;
        private TextView timeTextView;
        private TextView codeTextView;
        private TextView brandNameTextView;
        private TextView productNameTextView;
        private PlaceHolderImageview logoImageView;
    }

    /**
     * Same reduced-memory decode as the plain scan list; a missing or undecodable file yields
     * null.
     */
    private Bitmap getImage(String imageStr) {
        Bitmap bitmap;
        // Bitmap温柔的处理OOM
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;

        bitmap = BitmapFactory.decodeFile(imageStr, opt);
        return bitmap;

    }

    public void setOnitemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClicklistener = listener;
    }

    public void setOnitemDelClickListener(AdapterView.OnItemClickListener listener) {
        mItemDelClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The adapter view argument is null and the id argument is the clicked view's id, not a
        // row id. The position is the Integer put into the tag during getView.
        if (v.getId() == R.id.button1) {
            if (mItemDelClickListener != null) {
                mItemDelClickListener.onItemClick(null, v, (Integer) v.getTag(), v.getId());
            }
        } else if (v.getId() == R.id.ll_content) {
            if (mItemClicklistener != null) {
                mItemClicklistener.onItemClick(null, v, (Integer) v.getTag(), v.getId());
            }
        }
    }
}
