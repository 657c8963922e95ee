/*
 * Edits the address held in the address controller's modify parameter, reusing the add-address
 * form and submit path of AddAddressFragment. initData fills the form and shows the ID card view
 * when the parameter asks for it. The save action validates that view. newParam turns the request
 * into a modification of this address, and submit can chain an ID card check after the save.
 * onSubmitted hands the saved address to the controller's callback, and a successful delete closes
 * the screen.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.address.AddressCreator;
import com.synerel.sdk.address.control.ModifyAddressCallback;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.address.model.request.DeleteAddressParam;
import com.synerel.sdk.address.model.request.PostAddAddressParam;
import com.synerel.sdk.address.model.request.PostModifyAddressParam;
import com.synerel.sdk.address.model.request.VerifyIdCardParam;
import com.synerel.sdk.address.ui.view.VerifyIdCardView;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.CartSupport;

import java.util.List;

/**
 * 修改地址控制器中正在修改的地址（结算要求时一并补全身份证）；提交成功后告知发起修改的一方。也可删除该地址。
 */
public class UpdateAddressFragment extends AddAddressFragment {
    protected AddressInfo mAddressInfo;
    protected VerifyIdCardView mVerify_V;

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // The controller must already hold a modify parameter; AddressAdminFragment sets one just
        // before opening the modify activity.
        mAddressInfo = AddressCreator.getAddressController().getModifyAddressParam().addressInfo;
        mConsignee_ET.setText(mAddressInfo.consignee);
        mMobile_ET.setText(mAddressInfo.mobile);
        mAreaId = mAddressInfo.areaId;
        mAreaName = mAddressInfo.areaName;
        mArea_TV.setText(mAreaName);
        mAddress_ET.setText(mAddressInfo.address);
        mPostcode_ET.setText(mAddressInfo.postcode);
        // "1" checks the workday button, "2" the weekend button, and any other value, null
        // included, the any-day button.
        mTransportDay_RG.check("1".equals(mAddressInfo.transportDay) ? R.id.address_transport_day_workday
                : "2".equals(mAddressInfo.transportDay) ? R.id.address_transport_day_weekend : R.id.address_transport_day_any);
        mDefault_CB.setChecked(mAddressInfo.isDefault);
        mDelete_BTN.setVisibility(View.VISIBLE);
        // Found here rather than in initView, and read by onRightClicked and submit, so both rely
        // on initData having run.
        mVerify_V = (VerifyIdCardView) rootView.findViewById(R.id.address_idcard_verify_v);
        if (AddressCreator.getAddressController().getModifyAddressParam().needVerifyIdCard) {
            mVerify_V.setVisibility(View.VISIBLE);
            mVerify_V.setName(mAddressInfo.consignee);
            mVerify_V.setIdCard(mAddressInfo.idCardNo);
        }
    }

    /** 需要身份证时先校验姓名与身份证号 */
    @Override
    public void onRightClicked() {
        // A hidden view skips validation; a shown one must pass validateInput(true), or the save
        // does not go ahead.
        if (mVerify_V.getVisibility() != View.VISIBLE || mVerify_V.validateInput(true)) {
            super.onRightClicked();
        }
    }

    @Override
    protected PostAddAddressParam newParam() {
        PostModifyAddressParam param = new PostModifyAddressParam();
        // Carrying the address id turns the add request into a modification; the cast in submit
        // holds for params built here.
        param.addressId = mAddressInfo.addressId;
        return param;
    }

    @Override
    protected void submit(PostAddAddressParam param, final VipAPICallback callback) {
        // 需要身份证时，地址保存后再由服务端校验身份证，校验结果即修改结果
        AddressCreator.getAddressManager().updateAddress((PostModifyAddressParam) param, mVerify_V.getVisibility() != View.VISIBLE ? callback
                : new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                VerifyIdCardParam verify = new VerifyIdCardParam();
                verify.addressId = mAddressInfo.addressId;
                verify.consignee = mVerify_V.getName();
                verify.idCardNo = mVerify_V.getIdCard();
                AddressCreator.getAddressManager().verifyIdCard(verify, callback);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                callback.onFailed(status);
            }
        });
    }

    @Override
    protected void onSubmitted(Object data) {
        ModifyAddressCallback callback = AddressCreator.getAddressController().getModifyAddressCallback();
        if (callback != null) {
            // Expects data to be a non-empty list whose first element is the saved address; with a
            // null callback, as AddressAdminFragment passes, the result goes nowhere.
            callback.onAddressModified(((List<AddressInfo>) data).get(0));
        }
    }

    @Override
    protected void onDeleteBtnClicked(View v) {
        DeleteAddressParam param = new DeleteAddressParam();
        param.addressId = mAddressInfo.addressId;
        CartSupport.showProgress(getActivity());
        AddressCreator.getAddressManager().deleteAddress(param, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                CartSupport.hideProgress(getActivity());
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.hideProgress(getActivity());
                CartSupport.showError(getActivity(), status.getMessage());
            }
        });
    }
}
