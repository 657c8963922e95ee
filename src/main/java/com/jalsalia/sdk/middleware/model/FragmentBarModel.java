/*
 * Plain holder for one bottom bar entry: an int type code, a name, and clicked and default icon
 * URLs.
 */
package com.jalsalia.sdk.middleware.model;

public class FragmentBarModel {

    /**
     * 底部组件点击时显示区域类型1：首页,2：尖叫单品,3：品牌列表,4：购物车,5：个人中心
     */
    public int type;

    /**
     * 名称：{点击状态和默认状态一致}
     */
    public String name;

    /**
     * 点击后底部组件样式文件URL
     */
    public String click_icon;

    /**
     * 默认状态的底部组件样式文件URL
     */
    public String default_icon;

}
