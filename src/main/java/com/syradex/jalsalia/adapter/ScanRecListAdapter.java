/*
 * Fills a list of scan records, each row showing the scan time, a code or logo name, brand and
 * product names, and a logo taken either from a URL or from a local image file. getView builds the
 * row from the layout resource passed to the constructor and caches its subviews in a ViewHold tag
 * for reuse. getImage decodes local images with options that lower memory use.
 */
package com.syradex.jalsalia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.object.PostBitMapResp;
import com.syradex.jalsalia.utils.StringUtil;
import com.syradex.jalsalia.widget.PlaceHolderImageview;

import java.util.List;

public class ScanRecListAdapter extends BaseAdapter {

	private List<PostBitMapResp> datas;
	private Context context;
	/**
	 * Layout inflated for every row; it must contain the scan_time, scan_code, brand_name,
	 * product_name and logo views.
	 */
	private int resource;

	public ScanRecListAdapter(List<PostBitMapResp> datas, Context context,
			int resource) {
		super();
		this.resource = resource;
		this.context = context;
		this.datas = datas;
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
			// Inflated with no parent, so the layout attributes on the resource's root are not
			// turned into layout params here.
			convertView = LayoutInflater.from(context).inflate(resource, null,
					false);
			mViewHold = new ViewHold();
			mViewHold.timeTextView = (TextView) convertView
					.findViewById(R.id.scan_time);
			mViewHold.codeTextView = (TextView) convertView
					.findViewById(R.id.scan_code);
			mViewHold.brandNameTextView = (TextView) convertView
					.findViewById(R.id.brand_name);
			mViewHold.productNameTextView = (TextView) convertView
					.findViewById(R.id.product_name);
			mViewHold.logoImageView = (PlaceHolderImageview) convertView
					.findViewById(R.id.logo);
			convertView.setTag(mViewHold);
		}else {
			mViewHold = (ViewHold) convertView.getTag();
		}

		mViewHold.timeTextView.setText(record.time);
		// The code field first gets the raw scan value, and a non-empty logo name then replaces it
		// with all newlines stripped.
		mViewHold.codeTextView.setText(record.scanle_value);
		if (!StringUtil.isEmptyOrNull(record.logoName)) {
			mViewHold.codeTextView.setText(record.logoName.replaceAll("\n", ""));
		}
		// The brand is cleared when empty so that a recycled row does not show the previous
		// record's brand.
		if (!StringUtil.isEmptyOrNull(record.brand_name)) {
			mViewHold.brandNameTextView.setText(record.brand_name.replaceAll("\n", ""));
		}else
			mViewHold.brandNameTextView.setText("");
			
		if (StringUtil.isEmptyOrNull(record.produceName)) {
			mViewHold.productNameTextView.setVisibility(View.GONE);
		}else {
			mViewHold.productNameTextView.setVisibility(View.VISIBLE);
			mViewHold.productNameTextView.setText(record.produceName);
		}
			
		// A non-null logo URL is used even if it is empty; only a null URL makes the bitmap come
		// from localPath.
		if(record.logo_url!=null){
			mViewHold.logoImageView.setImageUrl(record.logo_url);
		}else{
			mViewHold.logoImageView.setImageBitmap(getImage(record.localPath));
		}

		return convertView;
	}

	class ViewHold {
		private TextView timeTextView;
		private TextView codeTextView;
		private TextView brandNameTextView;
		private TextView productNameTextView;
		private PlaceHolderImageview logoImageView;
	}
	/**
	 * Decodes a local file at full size; BitmapFactory returns null when the file is missing or
	 * cannot be decoded, which leaves the image view empty.
	 */
	private Bitmap getImage(String imageStr) {
		Bitmap bitmap;
		// Bitmap温柔的处理OOM
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of four and drops alpha.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// These flags ask the platform to let decoded pixels be purged under memory pressure and
		// to share the input instead of copying it.
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		bitmap = BitmapFactory.decodeFile(imageStr, opt);
		return bitmap;

	}
	
}
