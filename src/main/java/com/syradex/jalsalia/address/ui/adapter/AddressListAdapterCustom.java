/*
 * Extends the SDK address list adapter so each row also shows a receiving-time hint and deletes
 * the address on a long press. findViews runs the parent lookup and then fetches the time
 * TextView; initData fills the parent's data, sets the hint from the item's transportDay, attaches
 * the long-click listener and tags the row view with its AddressInfo. Because mTime is one field
 * shared by all rows, initData writes to the right row only if findViews has just run for the same
 * convertView.
 */
package com.syradex.jalsalia.address.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.ui.adapter.AddressListAdapter;
import com.synerel.sdk.statistics.CpEvent;

public class AddressListAdapterCustom extends AddressListAdapter {

    /**
     * Holds the time view of whichever row findViews looked up last, not one view per row.
     */
    private TextView mTime;

	public AddressListAdapterCustom(Context context) {
		super(context);
	}

    @Override
    protected void findViews(int position, View convertView) {
        super.findViews(position, convertView);
        mTime = (TextView) ViewHolderUtil.get(convertView, R.id.addresslist_item_receiving_time_tv);
    }

    @Override
    protected void initData(int position, View convertView) {
        super.initData(position, convertView);

        final AddressInfo data = getItem(position);

        mTime.setText(AddressInfo.getTransportDayHintText(data.transportDay));
        // A fresh listener is attached on every bind, so a recycled row view always deletes the
        // address it currently shows.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onDelClicked(v);
                // Records the same delete statistics event as the update screen's delete button.
                CpEvent.trig(Cp.event.MODIFY_ADDRESS_DELETE_EVENT);
                // Returning true marks the long press as consumed, so Android does not also
                // deliver a normal click for it.
                return true;
            }
        });
        // Stores the row's AddressInfo under a fixed tag key, so code holding only the view can
        // read it back with getTag and that same key.
        convertView.setTag(-16777215, data);
    }

}
