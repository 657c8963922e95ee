/*
 * A RelativeLayout that inflates a login strip with one grid cell per activity from
 * ThirdLoginHelper.getThirdPartyLoginApps, and hides itself when there are none. Each cell's icon
 * comes from matching the app's package against apps_filter_by_package and taking the icon at the
 * same index. Clicking a cell dispatches on the package name; only TENCENT_MM starts a login,
 * through the session controller. The host then passes the returned code to onWXLoginResult, which
 * calls the controller's wxLogin and reports the user or the error through the callback set with
 * setmCallback.
 */
package com.syradex.jalsalia.session.ui.thirdpartylogin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.control.ThirdPartyLoginController;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.session.model.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyLoginPanel extends RelativeLayout implements AdapterView.OnItemClickListener{

	private GridView gridView;
	Context mContext;
	LoginHolder holder;
	ThirdPartyLoginController mController;
	private ThirdPartyLoginCallback mCallback;

	public interface ThirdPartyLoginCallback {
		 void onThirdPartyLoginBack(int webId, UserEntity userEntity,VipAPIStatus exception);
	}

	public ThirdPartyLoginPanel(Context context) {
		super(context);
		mContext = context;
		initView();
		// The controller is assigned after initView, which does not use it.
		mController = ThirdPartyLoginController.getInstance();
	}
	public ThirdPartyLoginPanel(Context context, AttributeSet attrs){
		super(context, attrs);
		mContext = context;
		initView();
		mController = ThirdPartyLoginController.getInstance();
	}
	private void initView() {
		View parent = LayoutInflater.from(mContext).inflate(R.layout.third_party_login_layout, this, true);

		// holder is always null during construction, so the apps are queried once for each panel.
		if (holder == null) {
			holder = new LoginHolder();
			holder.apps = ThirdLoginHelper.getThirdPartyLoginApps(mContext);
		}
		if(holder != null && holder.apps.size() != 0){
			gridView = (GridView)parent.findViewById(R.id.gridview);
			// One column per app keeps every icon in a single row.
			gridView.setNumColumns(holder.apps.size());
			// A transparent selector removes the highlight on touch.
			gridView.setSelector(new ColorDrawable(0));
			BottomAdapter adapter = new BottomAdapter(mContext, holder.apps);
			adapter.setList();
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(this);
		}else{
			// With attach set to true, inflate returns this panel, so the whole panel is hidden.
			parent.setVisibility(GONE);
		}
	}
	class LoginHolder
	{
		public List<ResolveInfo> apps;
	}

	private static class AppInfo
	{
		Drawable icon;
	}

	private class BottomAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private List<AppInfo> data = new ArrayList<AppInfo>();
		private List<ResolveInfo> data_source;
		private PackageManager pm;
		private int listHeight;

		public BottomAdapter(Context context,List<ResolveInfo> data_source)
		{
			inflater = LayoutInflater.from(context);

			this.data_source = data_source;
			pm = context.getPackageManager();

		}
		/**
		 * Must run before the adapter is set. It builds one AppInfo per ResolveInfo in the same
		 * order, so grid positions line up with holder.apps in onItemClick. The icon stays null
		 * when no package matches, which leaves an empty cell.
		 */
		public void setList()
		{
			data.clear();
			
			for (ResolveInfo ri : data_source)
			{
				AppInfo info = new AppInfo();
				for(int i = 0; i < ThirdLoginHelper.apps_filter_by_package.length ; i++){
					if(ri.activityInfo.packageName.equalsIgnoreCase(ThirdLoginHelper.apps_filter_by_package[i])){
						// getResources here is the enclosing panel's.
						info.icon = getResources().getDrawable(ThirdLoginHelper.apps_icons[i]);
					}
				}
				data.add(info);
			}
		}
		public int getCount()
		{
			return data.size();
		}

		public AppInfo getItem(int position)
		{

			return data.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHoler;
			// Reuses a recycled cell and its cached ImageView through the tag.
			if (null == convertView)
			{
				viewHoler = new ViewHolder();
				convertView = inflater.inflate(R.layout.third_app_item_layout, parent, false);
				viewHoler.imageview = (ImageView) convertView.findViewById(R.id.icon);
				convertView.setTag(viewHoler);

			} else
			{
				viewHoler = (ViewHolder) convertView.getTag();
			}

			AppInfo info = data.get(position);
			viewHoler.imageview.setImageDrawable(info.icon);

			return convertView;
		}

		private class ViewHolder
		{
			ImageView imageview;
		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(holder != null){
			// position indexes holder.apps directly because the adapter data was built in the same
			// order.
			String name = holder.apps.get(position).activityInfo.packageName;

			// The QQ and SINA branches do nothing.
			if(name.equals(ThirdLoginHelper.QQ)) {
			} else if(name.equals(ThirdLoginHelper.SINA)) {
			} else if(name.equals(ThirdLoginHelper.TENCENT_MM)) {
				SessionCreator.getSessionController().startWeiXinLogin(mContext);
			}
		}
	}
	/**
	 * Both outcomes report 3000 as webId. On success the result is cast to UserEntity and passed
	 * with a null status; on failure the user is null and the status is passed. Only the failure
	 * path hides the progress indicator.
	 */
	public void onWXLoginResult(String code) {
		mController.wxLogin(code, new VipAPICallback() {
			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				UserEntity userEntity = (UserEntity) result;
				if (mCallback != null) {
					mCallback.onThirdPartyLoginBack(3000, userEntity, null);
				}
			}

			@Override
			public void onFailed(VipAPIStatus exception) {
				super.onFailed(exception);
				SessionSupport.hideProgress(mContext);
				if (mCallback != null) {
					mCallback.onThirdPartyLoginBack(3000, null, exception);
				}

			}
		});

	}
	/**
	 * While the callback is null, login results are dropped.
	 */
	public void setmCallback(ThirdPartyLoginCallback mCallback) {
		this.mCallback = mCallback;
	}

}
