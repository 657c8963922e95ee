/*
 * Form for a new delivery address. Tapping the area field walks the area levels: each request
 * returns the children of the chosen area, a dialog lists them, and a pick requests the next level
 * until one comes back empty, which fixes the area. onRightClicked validates the fields in order,
 * builds the request through newParam and fill, sends it through submit and closes the activity on
 * success. newParam, submit, onSubmitted and onDeleteBtnClicked are hooks that subclasses can
 * replace.
 */
package com.synerel.sdk.cart.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synerel.sdk.address.AddressCreator;
import com.synerel.sdk.address.model.entity.AreaLevelInfo;
import com.synerel.sdk.address.model.entity.AreaLevelItem;
import com.synerel.sdk.address.model.request.GetAreaListParam;
import com.synerel.sdk.address.model.request.PostAddAddressParam;
import com.synerel.sdk.api.IVipAPICallback;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.fragment.BaseFragment;

import java.util.List;

/**
 * 新增收货地址。地区逐级选择：省、市、区，直到没有下级。标题栏的提交按钮调用 onRightClicked。
 */
public class AddAddressFragment extends BaseFragment {
    protected EditText mConsignee_ET, mMobile_ET, mAddress_ET, mPostcode_ET;
    protected TextView mArea_TV;
    protected RadioGroup mTransportDay_RG;
    protected CheckBox mDefault_CB;
    protected View mDelete_BTN;
    /**
     * Both stay null until an area level comes back with no children; onRightClicked treats a null
     * mAreaId as no area chosen.
     */
    protected String mAreaId, mAreaName;

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_address_edit_fragment;
    }

    @Override
    protected void initView(View rootView) {
        mConsignee_ET = (EditText) rootView.findViewById(R.id.address_consignee_et);
        mMobile_ET = (EditText) rootView.findViewById(R.id.address_mobile_et);
        mArea_TV = (TextView) rootView.findViewById(R.id.address_area_tv);
        mAddress_ET = (EditText) rootView.findViewById(R.id.address_detail_et);
        mPostcode_ET = (EditText) rootView.findViewById(R.id.address_postcode_et);
        mTransportDay_RG = (RadioGroup) rootView.findViewById(R.id.address_transport_day_rg);
        mDefault_CB = (CheckBox) rootView.findViewById(R.id.address_default_cb);
        mDelete_BTN = rootView.findViewById(R.id.address_delete_btn);
    }

    @Override
    protected void initListener() {
        mArea_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestProvinces();
            }
        });
        mDelete_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteBtnClicked(v);
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
    }

    protected void requestProvinces() {
        // Starts the walk with an empty id and an empty accumulated name.
        requestArea("", "");
    }

    private void requestArea(final String areaId, final String areaName) {
        GetAreaListParam param = new GetAreaListParam();
        param.areaid = areaId;
        AddressCreator.getAddressManager().requestAreaLevelInfo(param, new IVipAPICallback() {
            @Override
            public void onSuccess(Object result) {
                final List<AreaLevelItem> list = ((AreaLevelInfo) result).list;
                // No children means the previous pick is the final area, so its id and the
                // accumulated name are kept and shown; a null list counts the same as an empty
                // one.
                if (list == null || list.isEmpty()) {
                    mAreaId = areaId;
                    mAreaName = areaName;
                    mArea_TV.setText(areaName);
                    return;
                }
                String[] names = new String[list.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = list.get(i).name;
                }
                new AlertDialog.Builder(getActivity()).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Names are joined with no separator, e.g. picking A and then B stores
                        // areaName "AB"; only the last picked id is kept.
                        requestArea(list.get(which).id, areaName + list.get(which).name);
                    }
                }).show();
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                // A failed level leaves the earlier area choice unchanged.
                CartSupport.showError(getActivity(), status.getMessage());
            }
        });
    }

    /**
     * Empty hook wired to the delete button; subclasses supply the behaviour.
     */
    protected void onDeleteBtnClicked(View v) {
    }

    /** 校验后提交；有误时提示第一处错误 */
    public void onRightClicked() {
        String consignee = mConsignee_ET.getText().toString().trim();
        // Checks run in this order, and the first failure picks the tip: empty name, a name over
        // 20 characters after trimming, a mobile that is not an 11-digit string starting with 1
        // (ten digits or a leading 2 fails), no area chosen, an empty detailed address. 0 means
        // nothing failed, since string resource ids are never 0; the postcode is not checked.
        int error = consignee.length() == 0 ? R.string.address_edit_tip_no_name
                : consignee.length() > 20 ? R.string.address_edit_tip_name_over_length
                : !mMobile_ET.getText().toString().trim().matches("1\\d{10}") ? R.string.address_edit_tip_no_mobile
                : mAreaId == null ? R.string.address_edit_tip_no_area
                : mAddress_ET.getText().toString().trim().length() == 0 ? R.string.address_edit_tip_no_address : 0;
        if (error != 0) {
            CartSupport.showTip(getActivity(), getString(error));
            return;
        }
        CartSupport.showProgress(getActivity());
        // Progress is shown before the call and hidden on both outcomes.
        submit(fill(newParam()), new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                CartSupport.hideProgress(getActivity());
                onSubmitted(data);
                // getActivity() is null once the fragment is detached, so the finish is skipped if
                // the user left before the reply arrived.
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

    /**
     * Hook that lets subclasses start from a different parameter object, which fill then
     * populates.
     */
    protected PostAddAddressParam newParam() {
        return new PostAddAddressParam();
    }

    /**
     * Hook that sends the filled request; here it goes to the address manager's addAddress.
     */
    protected void submit(PostAddAddressParam param, VipAPICallback callback) {
        AddressCreator.getAddressManager().addAddress(param, callback);
    }

    protected void onSubmitted(Object data) {
    }

    private PostAddAddressParam fill(PostAddAddressParam param) {
        param.consignee = mConsignee_ET.getText().toString().trim();
        param.mobile = mMobile_ET.getText().toString().trim();
        param.areaId = mAreaId;
        param.areaName = mAreaName;
        param.address = mAddress_ET.getText().toString().trim();
        param.postcode = mPostcode_ET.getText().toString().trim();
        int checked = mTransportDay_RG.getCheckedRadioButtonId();
        // Workday gives "1", weekend gives "2", and any other id, including -1 when nothing is
        // checked, gives "3".
        param.transportDay = checked == R.id.address_transport_day_workday ? "1" : checked == R.id.address_transport_day_weekend ? "2" : "3";
        param.isDefault = mDefault_CB.isChecked() ? "1" : "0";
        return param;
    }
}
