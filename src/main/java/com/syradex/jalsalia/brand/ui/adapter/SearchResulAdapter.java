/*
 * Shows brand search results as rows with a logo and a combined name, loading logos through
 * AQuery. Each new row view gets a ViewHolder that sets itself as the row tag and caches child
 * views on first lookup. setData swaps the list without notifying, so callers refresh the list
 * afterwards.
 */
package com.syradex.jalsalia.brand.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.model.entity.BrandItemSearchEntity;
import com.syradex.jalsalia.utils.BMapUtil;

import java.util.List;

public class SearchResulAdapter extends BaseAdapter {

    private Context mContext;
    private List<BrandItemSearchEntity> mResultDataist;

    /**
     * One AQuery instance serves all rows; getView asks its shouldDelay whether to defer a network
     * load while the list is flinging.
     */
    private AQuery aq;

    private LayoutInflater inflater;


    public SearchResulAdapter(Context context,
                              List<BrandItemSearchEntity> data) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.mResultDataist = data;
        aq = new AQuery(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which keeps getView from running, since getView reads the
        // list directly.
        return mResultDataist == null ? 0 : mResultDataist.size();
    }

    @Override
    public Object getItem(int position) {
        return mResultDataist == null ? null : mResultDataist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_list_child, parent, false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        View divider = viewHolder.getDiliver();
        // The divider under the last row is made INVISIBLE rather than GONE, so it keeps its
        // space; e.g. with 4 results only position 3 hides it.
        if (mResultDataist.size() == position + 1) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        ImageView img = viewHolder.getImg();
        TextView txt = viewHolder.getTxt();

        BrandItemSearchEntity data = mResultDataist.get(position);
        // A null entry hides the whole row view instead of binding it.
        if (data != null) {
            convertView.setVisibility(View.VISIBLE);
            String logUrl = data.logo;
            // When AQuery says to delay, only the default logo is set; otherwise the url loads
            // with memory cache off, file cache on, no target width, the default logo as fallback
            // and as preset bitmap, and a fade-in animation.
            if (aq.shouldDelay(position, convertView, parent, logUrl)) {
                aq.id(img).image(R.drawable.default_circle_logo);
            } else {
                aq.id(img).image(
                        logUrl,
                        false,
                        true,
                        0,
                        R.drawable.default_circle_logo,
                        BMapUtil.loadBitmapFromCache(
                                R.drawable.default_circle_logo, mContext),
                        android.R.anim.fade_in);
            }
            // Starts as null, so a row with neither name gets null text; otherwise the English
            // name, a space, then the name, e.g. "ABC" and "XYZ" give "ABC XYZ".
            String showName = null;
            if (!TextUtils.isEmpty(data.name)) {
                showName = data.name;
            }
            if (!TextUtils.isEmpty(data.name_eng)) {
                if (!TextUtils.isEmpty(showName)) {
                    showName = data.name_eng + " " + showName;
                } else {
                    showName = data.name_eng;
                }
            }

            txt.setText(showName);
        } else {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setData(List<BrandItemSearchEntity> data) {
        this.mResultDataist = data;
    }


    /**
     * Same lazy pattern: each getter calls findViewById once and caches the result, and the
     * constructor primes all three and attaches the holder as the row tag.
     */
    class ViewHolder {
        private TextView textView;

        private ImageView img;
        private View v, diliver;

        public ViewHolder(View convertView) {
            v = convertView;
            v.setTag(this);
            getTxt();
            getDiliver();
            getImg();
        }

        private ImageView getImg() {
            if (img == null) {
                img = (ImageView) v.findViewById(R.id.image);
            }
            return img;
        }

        private View getDiliver() {
            if (diliver == null) {
                diliver = v.findViewById(R.id.diliver);
            }
            return diliver;
        }

        public TextView getTxt() {
            if (textView == null) {
                textView = (TextView) v.findViewById(R.id.text);
            }
            return textView;
        }
    }
}
