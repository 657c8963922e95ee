/*
 * Holds a store's phone entries, each possibly carrying a "#" suffix, plus one extension, and
 * formats them for display. wrapPhoneModel builds an instance from a raw list, and getPhoneString
 * renders it through a string resource read from BaseApplication's context, which must be
 * available when it is called.
 */
package com.syradex.jalsalia.model.entity;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.utils.Utils;
import com.synerel.sdk.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class PhoneModel {

    private ArrayList<String> phones;
    private String extension;

    public ArrayList<String> getPhones() {
        return phones;
    }

    public void setPhones(ArrayList<String> phones) {
        this.phones = phones;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void addPhones(String phone) {
        // Created on first add, so phones stays null until addPhones runs.
        if (phones == null) {
            phones = new ArrayList<String>();
        }
        phones.add(phone);
    }

    public String getExtensionString() {
        String exStr = null;
        if (!Utils.isNull(extension)) {
            exStr = "接通之后拨打分机号" + extension;
        }
        return exStr;
    }

    public String getPhoneString() {
        if (phones == null || phones.size() == 0) {
            return "";
        }

        String str = "";

        for (int i = 0; i < phones.size(); i++) {
            String phone = phones.get(i);
            // Entries must be non-null. The text splits at the first "#": "123#45" becomes
            // store_phone_tip filled with "123" and "45".
            if (phone.contains("#")) {

                String phoneNumber = phone.substring(0, phone.indexOf("#"));
                phone = BaseApplication.getAppContext().getString(R.string.store_phone_tip, phoneNumber,
                        phone.substring(phone.indexOf("#") + 1));
            }

            str += phone;
            // Newlines go only between entries, so two entries give "a\nb" with no trailing
            // newline.
            if (i != phones.size() - 1) {
                str += "\n";
            }
        }

        return str;
    }

    public static PhoneModel wrapPhoneModel(List<String> phones) {
        if (Utils.isNull(phones)) {
            return null;
        } else {
            PhoneModel phoneModel = new PhoneModel();
            for (String phone : phones) {
                // split drops trailing empty parts, so "123#" sets no extension; each raw entry is
                // stored with its "#" intact, and a later entry's extension overwrites an earlier
                // one.
                String[] strs = phone.split("#");
                phoneModel.addPhones(phone);
                if (strs.length > 1)
                    phoneModel.setExtension(strs[1]);
            }
            return phoneModel;
        }
    }

}
