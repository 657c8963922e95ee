package com.jalsalia.sdk.push;

import com.synerel.sdk.api.BaseResult;

import java.io.Serializable;

/**
 * One message from the push server. showTime and expiredTime are epoch milliseconds (0 = none);
 * custom_property is a JSON text holding the jump "type" and "value".
 */
public class HttpPushMessage implements Serializable {
    private String push_id;
    private String group_id;
    private int msg_type;
    private String title;
    private String content;
    private String title_color;
    private String content_color;
    private String bg_color;
    private String custom_property;
    private long showTime;
    private long expiredTime;
    private int type;
    private String value;
    private SpecialData specialData;

    public String getPush_id() {
        return push_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTitle_color() {
        return title_color;
    }

    public String getContent_color() {
        return content_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getCustom_property() {
        return custom_property;
    }

    public long getShowTime() {
        return showTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public SpecialData getSpecialData() {
        return specialData;
    }

    public void setSpecialData(SpecialData specialData) {
        this.specialData = specialData;
    }

    /**
     * The extra data of a topic or activity message; the reply's data is itself a SpecialData.
     */
    public static class SpecialData extends BaseResult<SpecialData> implements Serializable {
        private Added added;

        public Added getAdded() {
            return added;
        }
    }

    public static class Added implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
