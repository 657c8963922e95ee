/*
 * Feeds a sticky-header list of brands grouped by the first character of each entity's initial. It
 * also exposes section letters and their start positions for a fast-scroll index. setSections
 * scans the list once, in its existing order, to build two parallel arrays, and the SectionIndexer
 * methods read them. Header text and ids are worked out per row from the same initial field. Rows
 * show a logo through AQuery and a name chosen by show_type_name, and are hidden when there is no
 * name to show.
 */
package com.syradex.jalsalia.brand.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.model.entity.BrandItemSearchEntity;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.utils.StringHelper;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.StickyHeaderListView.StickyListHeadersAdapter;

import java.util.ArrayList;

public class ContentAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    /**
     * Held by reference, so setSections must run again after its contents change, or the index
     * arrays no longer match the rows.
     */
    ArrayList<BrandItemSearchEntity> mBrandDataist;
    private Context mContext;
    private LayoutInflater inflater;
    private AQuery aq;
    /**
     * mSectionLetters[k] is the letter of the section that starts at list position
     * mSectionIndices[k].
     */
    private String[] mSectionLetters;
    private int[] mSectionIndices;
    /**
     * The values show_type_name can take; getView picks the displayed name with them.
     */
    private static final int SHOW_NAME_AND_ENGNAME = 0;
    private static final int SHOW_NAME = 1;
    private static final int SHOW_ENG_NAME = 2;

    public ContentAdapter(Context context, ArrayList<BrandItemSearchEntity> brandItemSearchEntity) {
        mContext = context;
        mBrandDataist = brandItemSearchEntity;
        inflater = LayoutInflater.from(mContext);
        aq = new AQuery(mContext);
        setSections();
    }

    /**
     * Opens a section at each change of first character, so it expects the list to be sorted
     * already. A letter that appears in two separate runs gets two sections. Non-letters fold into
     * '#', which goes last. Example: initials "apple", "avon", "3m", "bose" give letters [A, B, #]
     * and indices [0, 3, 2].
     */
    public void setSections() {
        if (mBrandDataist != null && mBrandDataist.size() != 0) {
            ArrayList<Integer> mSectionIndicesList = new ArrayList<>();
            ArrayList<String> mSectionLettersslist = new ArrayList<>();
            // Starting value for the run comparison; the first entry opens a section whenever its
            // character differs from '@'.
            Character lastFirstChar = '@';
            int i = 0;
            int specialLetterIndex = -1;
            for (BrandItemSearchEntity result : mBrandDataist) {

                String sortStr = result.initial;
                char firstChar = !Utils.isNull(sortStr) ? sortStr.charAt(0) : '#';

                if (!StringHelper.isLetter(firstChar)) {
                    firstChar = '#';
                }

                // This comparison is case-sensitive, so 'a' followed by 'A' starts a new section,
                // and both are labelled "A".
                if (lastFirstChar != firstChar) {
                    lastFirstChar = firstChar;
                    if ('#' != firstChar) {
                        mSectionIndicesList.add(i);
                        mSectionLettersslist.add(lastFirstChar.toString().toUpperCase());
                    } else {
                        // Only the start of the last '#' run is kept, because each later run
                        // overwrites it.
                        specialLetterIndex = i;
                    }

                }
                i++;
            }
            // The '#' section is appended after all letters, so it is always last in the index
            // wherever its rows sit in the list.
            if (specialLetterIndex != -1) {
                mSectionIndicesList.add(specialLetterIndex);
                mSectionLettersslist.add(String.valueOf('#'));

            }

            mSectionIndices = new int[mSectionIndicesList.size()];
            mSectionLetters = new String[mSectionIndicesList.size()];
            for (int j = 0; j < mSectionIndicesList.size(); j++) {
                mSectionIndices[j] = mSectionIndicesList.get(j);
                mSectionLetters[j] = mSectionLettersslist.get(j);
            }
        } else {
            mSectionLetters = new String[]{};
            mSectionIndices = new int[]{};
        }


    }


    public String[] getSectionLetters() {
        return mSectionLetters;
    }


    public int[] getSectionIndices() {
        return mSectionIndices;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getPositionForSection(int section) {
        // An empty index maps every section to position 0. Out-of-range section numbers are
        // clamped to the first or last section.
        if (mSectionIndices.length == 0)
            return 0;

        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (mSectionIndices.length == 0)
            return 0;

        return Utils.sectionForPosition(mSectionIndices, position);
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    @Override
    public int getCount() {
        return mBrandDataist == null ? 0 : mBrandDataist.size();
    }

    @Override
    public Object getItem(int position) {
        return mBrandDataist == null ? null : mBrandDataist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_list_group, parent, false);
            holder = new HeaderViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        //set header text as first char in name
        String sortStr = mBrandDataist.get(position).initial;
        // Unlike setSections, a non-letter first character is shown as itself. Only an initial
        // that Utils.isNull accepts becomes "#".
        holder.textView.setText(Utils.isNull(sortStr) ? "#" : sortStr.subSequence(0, 1).toString().toUpperCase());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        //return the first character of the initial as ID because this is what headers are based upon
        String sortStr = mBrandDataist.get(position).initial;
        // The id is the raw character code, so it is case-sensitive. 'a' (97) and 'A' (65) give
        // separate headers, even though both display "A".
        return Utils.isNull(sortStr) ? '#' : sortStr.subSequence(0, 1).charAt(0);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_list_child, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final View diliver = holder.getDiliver();
        final ImageView img = holder.getImg();
        final TextView txt = holder.getTxt();

        BrandItemSearchEntity result = mBrandDataist.get(position);
        if (result != null) {
            // Hides the divider on the last row of each header group, so no line is drawn just
            // before the next header. The list's final row keeps its divider.
            if (position < getCount() - 1 && getHeaderId(position + 1) != getHeaderId(position)) {
                //diliver line hide here
                diliver.setVisibility(View.INVISIBLE);
            } else {
                diliver.setVisibility(View.VISIBLE);
            }

            String logUrl = result.logo;
            // Loads the logo with memory cache off, file cache on and no target width. The default
            // circle logo, read through BMapUtil, is the preset bitmap and fallback, and it fades
            // in.
            aq.id(img).image(logUrl, false, true, 0, R.drawable.default_circle_logo, BMapUtil.loadBitmapFromCache(R.drawable.default_circle_logo, mContext), android.R.anim.fade_in);

            String showName = "";
            // Case 0 joins name and English name with one space, skipping whichever is empty.
            // Cases 1 and 2 show a single field as it is. Any other value prefers name, then
            // name_eng.
            switch (result.show_type_name) {

                case SHOW_NAME_AND_ENGNAME:
                    StringBuilder sb = new StringBuilder();
                    boolean isNameEmpty = true;
                    if (!TextUtils.isEmpty(result.name)) {
                        sb.append(result.name);
                        isNameEmpty = false;
                    }
                    if (!TextUtils.isEmpty(result.name_eng)) {
                        if (!isNameEmpty) {
                            sb.append(" ").append(result.name_eng);
                        } else {
                            sb.append(result.name_eng);
                        }
                    }
                    showName = sb.toString();
                    break;
                case SHOW_NAME:
                    showName = result.name;
                    break;
                case SHOW_ENG_NAME:
                    showName = result.name_eng;
                    break;
                default:
                    if (!TextUtils.isEmpty(result.name)) {
                        showName = result.name;
                    } else if (!TextUtils.isEmpty(result.name_eng)) {
                        showName = result.name_eng;
                    }

                    break;
            }

            // Visibility is set on both branches because recycled row views may carry a previous
            // row's hidden state.
            if (!TextUtils.isEmpty(showName)) {
                convertView.setVisibility(View.VISIBLE);
                txt.setText(showName);
            } else {
                convertView.setVisibility(View.GONE);
            }

        } else {
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }

    class HeaderViewHolder {
        private TextView textView;

    }

    /**
     * Caches the child views of one row. The constructor tags the row with this holder so getView
     * can get it back from getTag.
     */
    class ViewHolder {
        private View v;
        private TextView textView;
        private ImageView img;
        private View diliver;

        public ViewHolder(View v) {
            this.v = v;
            v.setTag(this);
            // Looks up all three views at once, so later getter calls only return the cached
            // fields.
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
