/*
 * Backs the product detail list with a flat list of ProductDetailsViewInfo rows, each tagged with
 * a type that picks its row view. Row data comes from the controller returned by
 * ProductDetailsCreator: updateProductInfoData and updateRecommendListData fetch the current info
 * or recommendation list, let ProductDetailsAdapterDataTransfer write it into mDataSource, then
 * refresh the list. getView dispatches on the row type and reuses convertView through a per-type
 * holder kept in the view tag. The off-sale and details-info listeners are stored here and handed
 * to the info view each time it is bound.
 */
package com.velrara.sdk.product.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrara.sdk.product.ProductDetailsCreator;
import com.velrara.sdk.product.R;
import com.velrara.sdk.product.control.ProductDetailsController;
import com.velrara.sdk.product.interfaces.IProductDetailsInfoListener;
import com.velrara.sdk.product.interfaces.IProductOffSellListener;
import com.velrara.sdk.product.model.entity.ProductDetailsInfo;
import com.velrara.sdk.product.model.entity.ProductDetailsViewInfo;
import com.velrara.sdk.product.model.entity.ProductRecommendInfo;
import com.velrara.sdk.product.ui.view.ProductDetailsInfoView;
import com.velrara.sdk.product.ui.view.ProductRecommendItemView;
import com.velrara.sdk.product.utils.ProductDetailsAdapterDataTransfer;

import java.util.ArrayList;

/**
 * 商品详情页面的adapter
 * 
 */
public class ProductDetailsAdapter extends BaseAdapter {

	// 商品信息
	final static public int TYPE_INFO = 0;

	// 推荐标题
	final static public int TYPE_RECOMMEND_TITLE = 1;

	// 推荐列表
	final static public int TYPE_RECOMMEND_LIST = 2;

	// 一个看看标题
    public final static int TYPE_HAND_PICK_LIST = 3;

	// 所有的VIEW TYPE
    public final static int TYPE_MAX_COUNT = 3;

	// 上下文
	private Context mContext;

	// 数据源
	private ArrayList<ProductDetailsViewInfo> mDataSource;

	// 数据转换
	private ProductDetailsAdapterDataTransfer mDataTransfer;

	// 下架Listener
	private IProductOffSellListener mOffSellListener;

	// 详情信息监听
	private IProductDetailsInfoListener mProductDetailsInfoListener;

    /**
     * Built once from the constructor's context and used to inflate title rows.
     */
    private LayoutInflater inflater;

	public ProductDetailsAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		mDataTransfer = new ProductDetailsAdapterDataTransfer();
		// Starts empty, so the list shows no rows until an update method fills it.
		mDataSource = new ArrayList<ProductDetailsViewInfo>();
	}

	/**
	 * Looked up through ProductDetailsCreator on every call rather than held by the adapter.
	 */
	public ProductDetailsController getController() {
		return ProductDetailsCreator.getProductDetailsController();
	}

	@Override
	public int getCount() {
		return mDataSource == null ? 0 : mDataSource.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row's mData payload, or null for an empty list or a position past the end.
		if (mDataSource != null && mDataSource.size() > 0) {
			if (position < mDataSource.size()) {
				return mDataSource.get(position).mData;
			}
		}
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		// No bounds check here, unlike getItem; mType must be a type getView handles: TYPE_INFO,
		// TYPE_RECOMMEND_TITLE or TYPE_RECOMMEND_LIST.
		return mDataSource.get(position).mType;
	}

	@Override
	public int getViewTypeCount() {
		// ListView reuses a convertView only within one type and expects every type below this
		// count, so 3 allows types 0, 1 and 2.
		return TYPE_MAX_COUNT;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The transfer writes the controller's current info into mDataSource in place;
	 * notifyDataSetChanged then redraws, and like any adapter change it must run on the main
	 * thread.
	 */
	public void updateProductInfoData() {
		ProductDetailsInfo productInfo = getController()
				.getProductDetailsInfo();
		mDataTransfer.setProductInfoItemView(mDataSource, productInfo);
		notifyDataSetChanged();
	}

	/**
	 * Same pattern as updateProductInfoData, using the controller's recommendation list.
	 */
	public void updateRecommendListData() {
		ArrayList<ProductRecommendInfo> recommendList = getController()
				.getProductRecommendList();
		mDataTransfer.setRecommendInfoItemView(mDataSource, recommendList);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View view = null;
		// A type with no case leaves view null.
		switch (type) {
		case TYPE_INFO:
			view = initProductInfo(position, convertView, parent);
			break;
		case TYPE_RECOMMEND_TITLE:
			view = initRecommendTitleView(position, convertView, parent);
			break;
		case TYPE_RECOMMEND_LIST:
			view = initRecommendListView(position, convertView, parent);
			break;
		default:
			break;
		}
		return view;
	}

	/**
	 * 初始化商品信息View
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View initProductInfo(int position, View convertView,
			ViewGroup parent) {
		ProductInfoViewHolder holder = null;
		// Listeners and data are bound on every call, so a recycled view shows the current info.
		if (convertView == null) {
			// ListView hands back only convertViews of the same row type, so a recycled view here
			// carries a ProductInfoViewHolder tag.
			ProductDetailsInfoView productDetailInfoView = new ProductDetailsInfoView(
					mContext);
			convertView = productDetailInfoView;

			holder = new ProductInfoViewHolder();
			holder.mInfoView = productDetailInfoView;

			convertView.setTag(holder);

		} else {
			holder = (ProductInfoViewHolder) convertView.getTag();
		}

		Object data = getItem(position);
		// A payload of any other type skips binding, leaving a recycled view with its earlier
		// data.
		if (data != null && data instanceof ProductDetailsInfo) {
			holder.mInfoView.setProductOffSellListener(mOffSellListener);
			holder.mInfoView
					.setProductDetailsInfoListener(mProductDetailsInfoListener);
			holder.mInfoView.setData((ProductDetailsInfo) data);
		}

		return convertView;
	}

	/**
	 * 初始化推荐View
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View initRecommendTitleView(int position, View convertView,
			ViewGroup parent) {
		RecommendTitleViewHolder holder = null;
		if (convertView == null) {
            // Inflated with no parent, so the inflater does not apply the root's layout
            // parameters; the holder stores no views because this row has no per-position content.
            convertView = inflater.inflate(R.layout.product_recommend_title,
					null);
			holder = new RecommendTitleViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (RecommendTitleViewHolder) convertView.getTag();
		}
		return convertView;
	}

	/**
	 * 初始化商品推荐
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View initRecommendListView(int position, View convertView,
			ViewGroup parent) {
		RecommendListViewHolder holder = null;
		// Same create-or-reuse pattern as the info row, keyed on the holder in the view tag.
		if (convertView == null) {
			ProductRecommendItemView recommendItemView = new ProductRecommendItemView(
					mContext);
			convertView = recommendItemView;
			holder = new RecommendListViewHolder();
			holder.mProductItemView = recommendItemView;
			convertView.setTag(holder);
		} else {
			holder = (RecommendListViewHolder) convertView.getTag();
		}

		Object data = getItem(position);
		if (data != null && data instanceof ProductRecommendInfo) {
			ProductRecommendInfo productRecommendInfo = (ProductRecommendInfo) data;
		}

		return convertView;
	}

	/**
	 * 商品信息细节观察者
	 * 
	 * @param listener
	 */
	public void setProductDetailsInfoListener(
			IProductDetailsInfoListener listener) {
		// Takes effect for the info view at its next binding.
		mProductDetailsInfoListener = listener;
	}

	/**
	 * 商品下架观察者
	 * 
	 * @param offSellListener
	 */
	public void setProductOffSellListener(IProductOffSellListener offSellListener) {
		// Takes effect for the info view at its next binding.
		mOffSellListener = offSellListener;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// ViewHolder
	//
	////////////////////////////////////////////////////////////////////////////////////////////////

	// a.商品信息ViewHolder
	class ProductInfoViewHolder {
		ProductDetailsInfoView mInfoView;
	}

	// b.推荐的标题
	class RecommendTitleViewHolder {
		TextView mTilte;
	}

	// c.推荐列表
	class RecommendListViewHolder {
		ProductRecommendItemView mProductItemView;
	}

}
