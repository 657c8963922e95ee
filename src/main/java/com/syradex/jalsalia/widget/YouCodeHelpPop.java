/*
 * Help popup built from the pop_youcode_help layout; its exit button, wired in onCreate to this
 * popup's click handler, dismisses it.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.view.View;

import com.syradex.jalsalia.R;

/***
 *
 * 优码体系简介
 *
 */
public class YouCodeHelpPop extends BasePopupWindow {
    public YouCodeHelpPop(Context context, View parent) {
        super(context,parent);
        setFocusable(false);
    }

    @Override
    public int setContentLayout() {
        return R.layout.pop_youcode_help;
    }

    @Override
    public void onCreate(View contextView) {
        contextView.findViewById(R.id.help_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the exit button is wired to this handler.
        if(v.getId() ==R.id.help_exit){
            popupWindow.dismiss();
        }
    }
}
