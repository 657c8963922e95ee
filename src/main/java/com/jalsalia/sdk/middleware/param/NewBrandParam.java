package com.jalsalia.sdk.middleware.param;

public class NewBrandParam extends BaseParam {
    public String child_menu_id, menu_id, user_id, area_id, is_brand_search;

    public String getChild_menu_id() {
        return child_menu_id;
    }

    public String getMenu_id() {
        return menu_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getIs_brand_search() {
        return is_brand_search;
    }
}
