/*
 * Fills a RadioGroup with one non-clickable RadioButton per item, drawn with the given drawable,
 * to serve as dot indicators, and checks the first one.
 */
package com.velrara.sdk.uilib.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.regex.Pattern;

public class UtilTool {
    private static final Pattern PATTERN = Pattern.compile("(http://|https://){1}[\\w\\.\\-/:]+");

    public static void setIndicatorIcon(RadioGroup advert_radio, int totalNum, Context context, int id) {
        // A count of zero leaves the group untouched, including any old buttons.
        if (totalNum != 0) {
            advert_radio.removeAllViewsInLayout();
            float pix_num = context.getResources().getDisplayMetrics().density; // 屏幕密度（像素比例：0.75/1/1.5/2）
            // Each dot is 12dp square, rounded to pixels. At density 1.5, 12*1.5+0.5 = 18.5, which
            // truncates to 18 px.
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams((int) (12 * pix_num + 0.5f), (int) (12 * pix_num + 0.5f));
            // A single dot is hidden with INVISIBLE, so the group keeps its space in the layout.
            if (totalNum == 1 && advert_radio != null) {
                advert_radio.setVisibility(View.INVISIBLE);
            } else {
                advert_radio.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < totalNum; i++) {
                RadioButton rb = new RadioButton(context);
                rb.setGravity(Gravity.CENTER);
                rb.setLayoutParams(mLayoutParams);
                rb.setButtonDrawable(id);
                // The ids equal the indexes 0 to totalNum-1, so check(0) selects the first dot and
                // a position maps directly to check(position).
                rb.setId(i);
                rb.setClickable(false);
                advert_radio.addView(rb);
            }
            advert_radio.check(0);
        }
    }
}
