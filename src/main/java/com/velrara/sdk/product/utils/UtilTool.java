/*
 * Static helpers for the product screens: building radio-button page indicators, checking URL,
 * phone and password strings with regular expressions, and reading the app's version name and
 * manifest meta-data. The methods share no state apart from two pattern strings.
 */
package com.velrara.sdk.product.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velrara.sdk.product.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilTool {

    private static final Pattern PATTERN = Pattern
            .compile("(http://|https://){1}[\\w\\.\\-/:]+");

    /**
     * 设置指示器的icon
     * 
     * @param advert_radio
     * @param mListsize
     * @param mContext
     */
    public static void setIndicatorIcon(RadioGroup advert_radio, int mListsize,
            Context mContext) {
        setIndicatorIcon(advert_radio, mListsize, mContext,
                R.drawable.btn_radio_item);
    }

    public static void setIndicatorIcon(RadioGroup advert_radio, int mListsize,
            Context mContext, int ButtonDrawableRes) {
        // A size of zero leaves the group and its old buttons unchanged.
        if (mListsize != 0) {
            advert_radio.removeAllViewsInLayout();
            // Each indicator is 12 dp rounded to pixels: at density 1.5 that is 12*1.5+0.5 = 18.5,
            // truncated to 18.
            int itemWH = 12;
            float density = mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    (int) (itemWH * density + 0.5f),
                    (int) (itemWH * density + 0.5f));
            if (mListsize == 1 && advert_radio != null) {
                // A single page hides the group but keeps its space, since an INVISIBLE view still
                // takes part in layout.
                advert_radio.setVisibility(View.INVISIBLE);
            } else if (advert_radio != null) {
                advert_radio.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < mListsize; i++) {
                RadioButton rb = new RadioButton(mContext);
                rb.setGravity(Gravity.CENTER);
                rb.setLayoutParams(mLayoutParams);
                rb.setButtonDrawable(ButtonDrawableRes);
                // Ids run from 0 to size-1, which is why check(0) below selects the first
                // indicator. The buttons are not clickable, so only code moves the selection.
                rb.setId(i);
                rb.setClickable(false);
                advert_radio.addView(rb);
            }
            advert_radio.check(0);
        }
    }

    public static boolean isURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Matcher m = PATTERN.matcher(url);
        return m.find();
    }

    /**
     * get the version name
     */
    public static String getVersionName(Context context) {
        // Returns null when the package lookup fails.
        String versionName = null;
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 从AndroidMainfest中根据key取出value
     * 
     * @param context
     * @param tag
     */
    public static String getAppLicationMetaData(Context context, String tag) {
        ApplicationInfo appInfo;
        String msg = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the meta-data has no string under tag.
            msg = appInfo.metaData.getString(tag);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;

    }

    /**
     * 手机号合法性验证
     * 
     * @param number
     */
    public static boolean isPhone(String number) {
        boolean flag = false;
        if (!TextUtils.isEmpty(number)) {
            // matches needs the whole string to be exactly 11 digits: eleven digits pass, while
            // ten digits or a leading + fail.
            Pattern p = Pattern.compile("\\d{11}");
            Matcher m = p.matcher(number);
            flag = m.matches();
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Character class of the symbols the password rule allows; isValidPasswordSyradex strips them
     * to see whether anything else remains.
     */
    private static String specialChars = "[`\\-\\=\\[\\];',./~!@#$%^&*()_\\+{}|:\"<>?]";

    /**
     * 校验密码
     * 
     * @param passWord
     */
    public static boolean isValidPasswordSyradex(String passWord) {
        boolean flag;
        // 含有
        // `-=[];',./~!@#$%^&*()_+{}|:"<>?
        // 去除比对的字符串中的这些符号
        String replaced = passWord.replaceAll(specialChars, "");
        // A password that is empty or made only of these symbols is rejected here.
        if (!TextUtils.isEmpty(replaced)) {
            // Requires 8 to 20 characters drawn from digits, letters and the listed symbols. It
            // must not be all digits or all letters, and its first character must not be a symbol.
            // For example, abc12345 and abcdefg! pass, while 12345678, abcdefgh, #abc1234 and any
            // string with a space fail.
            Pattern p = Pattern
                    .compile("(^(?![0-9]+$)(?![a-zA-Z]+$)(?![`\\-\\=\\[\\];',./~!@#$%^&*()_\\+{}|:\"<>?])[0-9a-zA-Z`\\-\\=\\[\\];',./~!@#$%^&*()_\\+{}|:\"<>?]{8,20}$)");
            Matcher m = p.matcher(passWord);
            if (m.find()) {
                flag = true;
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }
}
