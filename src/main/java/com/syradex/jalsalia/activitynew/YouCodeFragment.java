/*
 * Shows the signed-in user's personal code as a barcode, as a QR code with an avatar in its
 * center, and as spaced text, fetching the code from the server when none is cached. initView
 * draws from the cached code or starts a GET_YOUCODE request, and onConnection performs each
 * request by action id while onProcessData handles its result. A successful code fetch can chain
 * GET_AVATAR and then GETNICKNAME while UserInfoManager.isNeedRefresh is set. compoundBitmap
 * overlays the avatar on the QR bitmap held in codeQb, and uses imgUrl and isNeedRefresh to skip
 * redrawing an avatar whose URL has not changed.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.google.zxing.WriterException;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.activity.BaseFragment;
import com.syradex.jalsalia.activity.MipcaActivityCapture;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.utils.EncodingHandler;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.utils.StringUtil;
import com.syradex.jalsalia.util.StringUtils;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.YouCodeHelpPop;
import com.jalsalia.sdk.middleware.model.AvatarInfo;
import com.jalsalia.sdk.middleware.model.NickNameResult;
import com.jalsalia.sdk.middleware.model.YouCodeResult;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.middleware.service.YouCodeService;
import com.jalsalia.sdk.rest.RestResult;

/**
 * 优码界面
 */
public class YouCodeFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Action ids passed to async and switched on in onConnection, onProcessData and onException,
	 * so each must stay distinct.
	 */
	private static final int GET_YOUCODE = 101;
	private static final int GETNICKNAME = 5;
	private static final int GET_AVATAR = 6;

	private ImageView code128Iv; // 条形码
	private ImageView codeQbIv; // 二维码
	private TextView codetxt; // 优码
	private Bitmap code128, codeQb; // 条形码,二维码 位图

	private ImageView lodingIv;//用来下载图片的
	private String imgUrl, code;

	/**
	 * Set only by the one-argument constructor; when true, creataCode picks the larger bar and QR
	 * sizes and initView shows the back button.
	 */
	private boolean isActivity;//false 等于在tab栏里 ture 等于在打折活动页面

	private YouCodeHelpPop pop;

	private View youcodeLayout,loadFail;
	/**
	 * Forces compoundBitmap to redraw even when the avatar URL equals imgUrl. It is cleared once
	 * an avatar is drawn and set again when a new code arrives or the avatar URL is empty.
	 */
	public boolean isNeedRefresh = true;

	public YouCodeFragment(){
	}

	public YouCodeFragment(boolean isActivity) {
		this.isActivity = isActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_youcode, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		code128Iv = (ImageView) view.findViewById(R.id.codebar_img);
		codeQbIv = (ImageView) view.findViewById(R.id.codeqb_img);
		lodingIv = (ImageView) view.findViewById(R.id.image_logo_loding);
		
		code128Iv.setOnClickListener(this);
		codeQbIv.setOnClickListener(this);
		
		((TextView) view.findViewById(R.id.textview_title)).setText("优 码");
		// The back button only appears outside the tab bar, and clicking it finishes the host
		// activity.
		if(!isActivity){//在tab 栏内
			view.findViewById(R.id.title_back_btn).setVisibility(View.GONE);
		}else {
			view.findViewById(R.id.title_back_btn).setVisibility(View.VISIBLE);
			view.findViewById(R.id.title_back_btn).setOnClickListener(this);
		}
		
		view.findViewById(R.id.hint_question).setOnClickListener(this);
		

		// 取出捷豹的logo
		ImageButton youCode = (ImageButton) view.findViewById(R.id.title_imgbtn_right);
		youCode.setImageResource(R.drawable.dimeslogo);
		youCode.setOnClickListener(this);
		youCode.setVisibility(View.VISIBLE);

		codetxt = (TextView) view.findViewById(R.id.code_txt);
		// A cached code is drawn at once without network access; otherwise the loading state is
		// shown and the result arrives later in onProcessData.
		code = UserInfoManager.getInstance().getYouCode(getActivity());
		if (!Utils.isNull(code)) {
			creataCode(code);
			codetxt.setText(StringUtils.wrapCodeString(code));
		} else {
			showLoading();
			async(GET_YOUCODE);
		}

	
		// onException and onProcessData switch between these two views to show either the code
		// area or the failure panel with its retry button.
		youcodeLayout = view.findViewById(R.id.youcode_layout);
		loadFail = view.findViewById(R.id.load_fail);
		view.findViewById(R.id.error_refresh).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * 生成优码
	 */
	private void creataCode(String code) {
		// Barcode width is fixed at 330 dp converted to pixels, while its height and the QR side
		// come from dimension resources chosen by isActivity.
		int code128Wh = Utils.dip2px(getActivity(), 330);
		int code128Hg;
		if(isActivity){
			code128Hg = getResources().getDimensionPixelSize(R.dimen.youcode_bar_big_size);
		}else{
			code128Hg = getResources().getDimensionPixelSize(R.dimen.youcode_bar_size);
		}
		int codeQbWh ;
		if(isActivity){
			codeQbWh = getResources().getDimensionPixelSize(R.dimen.youcode_qb_big_size);
		}else{
			codeQbWh = getResources().getDimensionPixelSize(R.dimen.youcode_qb_size);
		}

		// A WriterException from the encoder is only logged, so the image views keep whatever they
		// showed before.
		try {
			int iconwh = getActivity().getResources().getDimensionPixelOffset(R.dimen.youcode_icon_size);
			
			/** 生成条形码 */
		    code128Iv.setImageBitmap(  EncodingHandler.createCode( code, code128Wh, code128Hg, 1));
			/** 生成二维码*/
			codeQb = EncodingHandler.createCode(code, codeQbWh, codeQbWh, 0);
			codeQb = BMapUtil.zoomImage( codeQb, codeQbWh, codeQbWh); 
			
			// The default avatar drawable is composited first, so the QR code has a center icon
			// before any user avatar is available; compoundBitmap may then show a version with the
			// real avatar.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_avatar);
			bitmap = BMapUtil.zoomImage(bitmap,iconwh,iconwh);
			
			codeQb = EncodingHandler.compoundBitmap( getActivity(), codeQb, bitmap );
			codeQbIv.setImageBitmap(codeQb);
			
			compoundBitmap();
			 
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 二维码加上头像
	 */
	private void compoundBitmap() {
		// Three cases: an empty URL resets imgUrl and sets isNeedRefresh so the next non-empty URL
		// is drawn; a new URL or a pending refresh with a usable cached avatarBm is composited at
		// once; otherwise the avatar is downloaded and composited in the callback.
		String url = UserInfoManager.getInstance().getAvatar(getActivity());
		if (!Utils.isNull(url)) {
			if (imgUrl == null || !imgUrl.equals(url) || isNeedRefresh) {
				//url 不相等拉取的图片不一样   或者字段变更
				if(UserInfoManager.getInstance().avatarBm != null && !UserInfoManager.getInstance().avatarBm.isRecycled()){
					int iconwh = getActivity().getResources().getDimensionPixelOffset(R.dimen.youcode_icon_size);
					// Scaling works on a mutable ARGB_8888 copy, so the avatarBm kept by
					// UserInfoManager is not the bitmap being resized.
					Bitmap bm = UserInfoManager.getInstance().avatarBm.copy(Bitmap.Config.ARGB_8888, true);
					bm =BMapUtil.zoomImage( bm, iconwh, iconwh);
					// codeQb is only read here and the result goes straight to the view, so
					// repeated calls always start from the same QR base.
					bm = EncodingHandler.compoundBitmap(getActivity(),codeQb ,bm );		
					codeQbIv.setImageBitmap(bm);
					isNeedRefresh = false;
					
				}else{
					//执行联网 去下载头像
					AQuery aq = new AQuery(getActivity());
					// The hidden lodingIv is the download target. The callback composites only
					// when a bitmap arrives, so on failure the default icon stays and
					// isNeedRefresh stays true for a later retry.
					aq.id(lodingIv).image(url, true, true, 300, -2 ,new BitmapAjaxCallback(){
						@Override
						public void callback(String url, ImageView iv, Bitmap bm,
								AjaxStatus status) {
							if (bm != null) {
								int iconwh = getActivity().getResources().getDimensionPixelOffset(R.dimen.youcode_icon_size);
								bm =BMapUtil.zoomImage( bm, iconwh, iconwh);
								bm = EncodingHandler.compoundBitmap(getActivity(),codeQb ,bm );		
								codeQbIv.setImageBitmap(bm);
								isNeedRefresh = false;
							}
						}
					});				
				}
				// imgUrl is recorded before any download completes; a failed download is retried
				// later only because isNeedRefresh remains set.
				imgUrl = url;	
			}
			
		} else {
			imgUrl = null;
			isNeedRefresh = true;
		}
	}

	@Override
	public void onDestroy() {
		// Recycling frees the pixel memory, and nulling the fields prevents a second recycle.
		if (code128 != null) {
			code128.recycle();
			code128 = null;
		}
		if (codeQb != null) {
			codeQb.recycle();
			codeQb = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.hint_question) {// 疑问提示
			startActivity(new Intent(getActivity(), YouCodeHelpActivity.class));

		}  else if (v.getId() == R.id.title_imgbtn_right) {
			// 捷豹
			if(AppContent.getInstance().getmIsLogin()){
				startActivity(new Intent(getActivity(), MipcaActivityCapture.class));
			}else{
				Intent intent = new Intent(AppContent.getInstance(),LoginActivity.class);
				intent.putExtra("login_or_regist_type", 0);
				intent.putExtra("to_start", MipcaActivityCapture.class);
				startActivity(intent);
			}

		} else if (v.getId() == R.id.error_refresh) {
			showLoading();
			async(GET_YOUCODE);
		}else if(v.getId() == R.id.codebar_img) {
			Intent intent = new Intent(getActivity(),YouCodeDetailActivity.class);
			// CODE_TYPE is 1 for the barcode and 0 for the QR code, matching the format flag
			// passed to createCode.
			intent.putExtra(YouCodeDetailActivity.CODE_TYPE, 1);
			getActivity().startActivity(intent);
			
		}else if( v.getId() == R.id.codeqb_img ){
			Intent intent = new Intent(getActivity(),YouCodeDetailActivity.class);
			intent.putExtra(YouCodeDetailActivity.CODE_TYPE, 0);
			getActivity().startActivity(intent);
		}else if(v.getId() == R.id.title_back_btn){
			getActivity().finish();
		}
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		// Every request sends the current token id; an unknown action returns null.
		Object obj = null;
		switch (action) {
		case GET_YOUCODE:
			obj = YouCodeService.getYouCode(getActivity(), UserInfoManager.getInstance().getmUserToken().getTokenId());
			break;
		case GET_AVATAR:
			obj = new UserService( getActivity() ).getUserAvatar(UserInfoManager.getInstance().getmUserToken().getTokenId());
			break;
		case GETNICKNAME:
			obj = new UserService( getActivity() ).getUserNickname(UserInfoManager.getInstance().getmUserToken().getTokenId());
			break;	
		}
		return obj;
	}

	@Override
	public void onException(int action, Exception exception, Object... params) {
		// Only code fetch failures show the failure panel and reach super; avatar and nickname
		// failures are ignored here.
		if (action == GET_YOUCODE) {
			hideLoading();
			youcodeLayout.setVisibility(View.GONE);
			loadFail.setVisibility(View.VISIBLE);
			super.onException(action, exception, params);
		}

	}

	@Override
	public void onProcessData(int action, Object data, Object... params)
			throws Exception {

		switch (action) {
		case GET_YOUCODE:
			if (data != null && data != null) {
				hideLoading();
				RestResult<YouCodeResult> youCodeResult = (RestResult<YouCodeResult>) data;
				// A result code of 1 means success; any other value hides the code area and shows
				// the failure panel.
				if (youCodeResult.code == 1) {
					if(loadFail.getVisibility() == View.VISIBLE){
						loadFail.setVisibility(View.GONE);
						youcodeLayout.setVisibility(View.VISIBLE);
					}
					YouCodeResult result = youCodeResult.data;
					code = result.getYouma();
					UserInfoManager.getInstance().setYouCode(getActivity(),code);
					// Clearing imgUrl and setting isNeedRefresh makes the compoundBitmap call
					// inside creataCode put the avatar onto the new QR code even when its URL is
					// unchanged.
					isNeedRefresh = true;		//优码重新获取的时候应该探测 下头像
					imgUrl = null;
					creataCode(result.getYouma());
					codetxt.setText(StringUtils.wrapCodeString(result.getYouma()));
					// 显示优码帮助
					if (!PerfersUtils.hasShowYCGuide()) {
						startActivity(new Intent(getActivity(),YouCodeHelpActivity.class));
						PerfersUtils.setHasYCShowGuide(true);
					}
					//头像尝试拉取 不拉去影响主流程
					if(UserInfoManager.isNeedRefresh){
						async(GET_AVATAR);
					}					
				}else{
					youcodeLayout.setVisibility(View.GONE);
					loadFail.setVisibility(View.VISIBLE);
				}
			}
			break;
		case GET_AVATAR:
			RestResult<AvatarInfo> result = (RestResult<AvatarInfo>) data;
			if (result.code == 1) {
				AvatarInfo avatar = result.data;
				// The URL is stored even when empty, but compoundBitmap runs only for a non-empty
				// one.
				UserInfoManager.getInstance().setAvatar(result.data.getImageUrl());
				if (!StringUtil.isEmptyOrNull(avatar.getImageUrl())) {
					compoundBitmap();
				}
				async(GETNICKNAME);
			}else{
				ToastUtils.showToast(getActivity(), result.msg);
				hideLoading();
			}
			break;
		case GETNICKNAME:
			RestResult<NickNameResult> obj = (RestResult<NickNameResult>) data;
			if (obj.code == 1) {
				NickNameResult nicknameObj = obj.data;
				if (!Utils.isNull(nicknameObj.getNickname())) {
					UserInfoManager manager = UserInfoManager.getInstance();
					manager.setmUserNickName(nicknameObj.getNickname());
				}
				UserInfoManager.isNeedRefresh = false;
			}else{
				ToastUtils.showToast(getActivity(), obj.msg);
				hideLoading();
			}
			break;

		}
		// Every result, whether handled above or not, is also passed to the base class.
		super.onProcessData(action, data, params);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When shown again without an error, the avatar is redrawn and the code is fetched again
		// if the local code or the cached code is empty, or if they differ. When hidden, any
		// loading state is dismissed.
		if(!hidden){
			if (loadFail.getVisibility() != View.VISIBLE) {
			//显示第一个fragment 的时候优码没有报错
				compoundBitmap();
				if( Utils.isNull(code) || Utils.isNull(UserInfoManager.getInstance().getYouCode(getActivity())) || !code.equals(UserInfoManager.getInstance().getYouCode(getActivity()))){
					showLoading();
					async( GET_YOUCODE );
				}
			}
		}else{
			hideLoading();
		}
	}

	/**
	 * Public entry point that lets the host refetch the code with the loading state shown.
	 */
	public void lodingCode() {
		showLoading();
		async(YouCodeFragment.GET_YOUCODE);		
	}
}
