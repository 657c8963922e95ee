/*
 * Shows the user's gift card and lets them choose whether to apply it. On setup it requests the
 * card through the gift card controller behind a progress indicator. A null or unusable card, or a
 * failed request, shows the no-card view, which re-requests when tapped; a usable card fills the
 * card view. The checkbox holds the choice: tapping the card toggles it, and each change of its
 * checked state passes the card, or null when unchecked, to the VIP PMS controller's useGiftCard.
 */
package com.synerel.sdk.vippms.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.vippms.GiftCardCreator;
import com.synerel.sdk.vippms.VipPMSCreator;
import com.synerel.sdk.vippms.model.GiftCardInfo;

public class UsableGiftCardFragment extends BaseFragment {

	protected View giftCardView, noGiftCardView;
	protected View locked, usable_bg, expired;
	protected TextView availableMoney, lockedMoney, fid, stopTime;
	protected CheckBox used;
	protected GiftCardInfo mGiftCardInfo;

	@Override
	protected String getStatisticsPageName() {
		return "gift_card_use";
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.giftcard_activity;
	}

	@Override
	protected void initView(View rootView) {
		giftCardView = rootView.findViewById(R.id.giftCardView);
		availableMoney = (TextView) rootView.findViewById(R.id.availableMoney);
		locked = rootView.findViewById(R.id.locked);
		lockedMoney = (TextView) rootView.findViewById(R.id.lockedMoney);
		fid = (TextView) rootView.findViewById(R.id.fid);
		stopTime = (TextView) rootView.findViewById(R.id.stopTime);
		used = (CheckBox) rootView.findViewById(R.id.used);
		usable_bg = rootView.findViewById(R.id.usable_bg);
		expired = rootView.findViewById(R.id.expired);
		noGiftCardView = rootView.findViewById(R.id.noGiftCardView);

		// Both views start hidden until the request outcome picks one of them.
		giftCardView.setVisibility(View.GONE);
		noGiftCardView.setVisibility(View.GONE);
	}

	@Override
	protected void initListener() {
		giftCardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onGiftCard_VClicked();
			}
		});
		noGiftCardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNoGiftCard_VClicked();
			}
		});
		used.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// Fires only when the checked state actually changes, including the programmatic
				// setChecked calls in the request success callback and in onGiftCard_VClicked.
				VipPMSCreator.getVipPMSController().useGiftCard(getSelectedGiftCardInfo());
			}
		});
	}

	/**
	 * init titlebar,Override point.
	 */
	@Override
	protected void initSDKTitleBar() {
		if (hasSDKTitleBar()) {
		}
	}

	@Override
	protected void initData(View rootView, Bundle savedInstanceState) {
		requestGiftCard();
	}

	protected void requestGiftCard() {
		final Context context = getActivity();
		CartSupport.showProgress(context);
		GiftCardCreator.getGiftCardController().requestGiftCard(context,
				new VipAPICallback() {
					@Override
					public void onSuccess(Object data) {
						mGiftCardInfo = (GiftCardInfo) data;
						CartSupport.hideProgress(context);
						if (mGiftCardInfo == null
								|| (!mGiftCardInfo.isGiftCardUsable())) {
							onNoGiftCard();
						} else {
							onGiftCardLoaded((GiftCardInfo) data);
						}
						// Runs in both branches, so the checkbox is synced to the controller's
						// state even for a null or unusable card; a change of state here also
						// triggers useGiftCard through the listener.
						used.setChecked(VipPMSCreator.getVipPMSController()
								.isCurrentUsed(mGiftCardInfo));
					}

					@Override
					public void onFailed(VipAPIStatus error) {
						CartSupport.hideProgress(context);
						onGiftCardLoadedFailed(context, error);
					}
				});
	}

	protected void onGiftCardLoaded(GiftCardInfo giftCard) {
		giftCardView.setVisibility(View.VISIBLE);
		noGiftCardView.setVisibility(View.GONE);

		availableMoney.setText(giftCard.availableMoney + "");

		// lockedMoney is parsed with 0.0 as the default. For example, a value parsing to 12.5
		// shows the locked row with the raw text, while 0 hides it.
		double lockedmoney = NumberUtils.getDouble(giftCard.lockedMoney, 0.0);
		if (lockedmoney > 0) {
			locked.setVisibility(View.VISIBLE);
			lockedMoney.setText(giftCard.lockedMoney + "");
		} else {
			locked.setVisibility(View.GONE);
		}
		fid.setText(giftCard.fid + "");
		stopTime.setText(giftCard.stopTime + "");

		if (giftCard.hasAvailableMoney()) {
			usable_bg.setVisibility(View.GONE);
		} else {
			usable_bg.setVisibility(View.VISIBLE);
		}
		// This check comes after the money check so expiry wins: an expired card with money first
		// hides the overlay, then shows it again along with the expired mark.
		if (giftCard.isExpired()) {
			usable_bg.setVisibility(View.VISIBLE);
			expired.setVisibility(View.VISIBLE);
		} else {
			expired.setVisibility(View.GONE);
		}
	}

	protected void onNoGiftCard() {
		giftCardView.setVisibility(View.GONE);
		noGiftCardView.setVisibility(View.VISIBLE);
	}

	protected void onGiftCardLoadedFailed(Context context,
			VipAPIStatus exception) {
		giftCardView.setVisibility(View.GONE);
		noGiftCardView.setVisibility(View.VISIBLE);
		// The no-card view shown here lets the user tap to retry the request.
		CartSupport.showError(context, context.getString(R.string.sdk_cart_giftcard_getgiftcard_fail));
	}

	protected void onGiftCard_VClicked() {
		if (used.isChecked())
			used.setChecked(false);
		else
			used.setChecked(true);
	}

	protected void onNoGiftCard_VClicked() {
		requestGiftCard();
	}

	public GiftCardInfo getSelectedGiftCardInfo() {
		// Unchecked means no card is selected, so callers get null even when a card was loaded.
		return used.isChecked() ? mGiftCardInfo : null;
	}

}
