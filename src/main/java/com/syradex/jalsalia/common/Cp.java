/*
 * Holds the statistics names in two nested constant groups, page with 30 names and event with 38.
 * Each value is a fixed prefix plus the constant name in lower case, with its _PAGE or _EVENT
 * suffix dropped. Both groups are kept in alphabetical order of constant name. The strings are
 * what gets recorded, so renaming a constant changes only the Java side, while changing a value
 * changes the recorded name.
 */
package com.syradex.jalsalia.common;

/**
 * Statistics page and event names passed to CpPage and CpEvent.
 */
public class Cp {

    /**
     * Lower-case nested class names make call sites read Cp.page.NAME; every value in this group
     * starts with page_youwu_.
     */
    public static class page {
        /**
         * Worked example of the naming rule: ABOUT_US_PAGE drops _PAGE, lower-cases to about_us
         * and gains the page prefix.
         */
        public static final String ABOUT_US_PAGE = "page_youwu_about_us";
        public static final String ALL_STORE_PAGE = "page_youwu_all_store";
        /**
         * Multi-word names keep every underscore, so BRAND_ACTIVITY_DETAIL becomes
         * brand_activity_detail.
         */
        public static final String BRAND_ACTIVITY_DETAIL_PAGE = "page_youwu_brand_activity_detail";
        public static final String BRAND_DETAIL_PAGE = "page_youwu_brand_detail";
        public static final String BRAND_LIST_PAGE = "page_youwu_brand_list";
        public static final String BRAND_SEARCH_PAGE = "page_youwu_brand_search";
        public static final String CITY_PAGE = "page_youwu_city";
        public static final String CODE_PAGE = "page_youwu_code";
        public static final String COLLECT_BRAND_PAGE = "page_youwu_collect_brand";
        public static final String COMMODITY_DETAIL_PAGE = "page_youwu_commodity_detail";
        public static final String COMMODITY_LIST_PAGE = "page_youwu_commodity_list";
        public static final String DIRECTION_PAGE = "page_youwu_direction";
        public static final String DISCOVERY_PAGE = "page_youwu_discovery";
        public static final String DURING_SALES_PAGE = "page_youwu_during_sales";
        /**
         * Abbreviations stay as written in the constant name, so EDIT_PWD gives edit_pwd and
         * SEND_PWD gives send_pwd.
         */
        public static final String EDIT_PWD_PAGE = "page_youwu_edit_pwd";
        public static final String LOADING_PAGE = "page_youwu_loading";
        public static final String LOGIN_PAGE = "page_youwu_login";
        public static final String MY_RESERVATION_PAGE = "page_youwu_my_reservation";
        public static final String PAY_SECOND_TIME_PAGE = "page_youwu_pay_second_time";
        public static final String PHONE_VERIFY_PAGE = "page_youwu_phone_verify";
        public static final String REGISTER_PAGE = "page_youwu_register";
        public static final String RETURN_GOODS_PAGE = "page_youwu_return_goods";
        public static final String SEND_PWD_PAGE = "page_youwu_send_pwd";
        public static final String STORE_DIRECTION_PAGE = "page_youwu_store_direction";
        public static final String USER_CENTER_PAGE = "page_youwu_user_center";
        public static final String USER_COMMENTS_PAGE = "page_youwu_user_comments";
        public static final String USER_INFORMATION_PAGE = "page_youwu_user_information";
        public static final String USER_SETTING_PAGE = "page_youwu_user_setting";
        /**
         * USINGHELP is one word in both the constant and the value, so searching for using_help
         * finds nothing.
         */
        public static final String USINGHELP_PAGE = "page_youwu_usinghelp";
        public static final String WELCOME_PAGE = "page_youwu_welcome";
    }

    /**
     * Every event value starts with active_youwu_ rather than page_youwu_, so a page and an event
     * with the same stem still get different names.
     */
    public static class event {
        public static final String ADD_CART_EVENT = "active_youwu_add_cart";
        public static final String ALL_ORDER_EVENT = "active_youwu_all_order";
        /**
         * BRANDS keeps its plural in the event values, unlike the BRAND stem of the page names.
         */
        public static final String BRANDS_FILTER_CLICK_EVENT = "active_youwu_brands_filter_click";
        public static final String BRANDS_LIKE_EVENT = "active_youwu_brands_like";
        public static final String BRANDS_MORE_DETAIL_EVENT = "active_youwu_brands_more_detail";
        public static final String CANCEL_BRAND_APPOINT_EVENT = "active_youwu_cancel_brand_appoint";
        public static final String CHOOSE_CITY_EVENT = "active_youwu_choose_city";
        public static final String CLOSE_REMIND_EVENT = "active_youwu_close_remind";
        /**
         * DEL_PRODUCT_CONFIRM_EVENT sorts before DEL_PRODUCT_EVENT because order goes by constant
         * name, where C comes before E.
         */
        public static final String DEL_PRODUCT_CONFIRM_EVENT = "active_youwu_del_product_confirm";
        public static final String DEL_PRODUCT_EVENT = "active_youwu_del_product";
        public static final String EDIT_BIRTHDAY_EVENT = "active_youwu_edit_birthday";
        public static final String EDIT_GENDER_EVENT = "active_youwu_edit_gender";
        public static final String EDIT_NICKNAME_EVENT = "active_youwu_edit_nickname";
        public static final String EDIT_PORTRAIT_EVENT = "active_youwu_edit_portrait";
        /**
         * NOTUPGRADE is one joined word in the value too, giving enforce_notupgrade, next to
         * enforce_upgrade.
         */
        public static final String ENFORCE_NOTUPGRADE_EVENT = "active_youwu_enforce_notupgrade";
        public static final String ENFORCE_UPGRADE_EVENT = "active_youwu_enforce_upgrade";
        public static final String EVALUATE_APP_EVENT = "active_youwu_evaluate_app";
        public static final String FOCUS_FIGURE_EVENT = "active_youwu_focus_figure";
        public static final String GOODS_SIZE_EVENT = "active_youwu_goods_size";
        public static final String HOW_USE_CODE_EVENT = "active_youwu_how_use_code";
        public static final String IMMEDIATELY_ENTRANCE_EVENT = "active_youwu_immediately_entrance";
        public static final String INFO_SHOW_EVENT = "active_youwu_info_show";
        public static final String MODIFY_ADDRESS_DELETE_EVENT = "active_youwu_modify_address_delete";
        public static final String MODIFY_PRODUCT_QUANTITY_EVENT = "active_youwu_modify_product_quantity";
        public static final String MODULE_SELECTION_EVENT = "active_youwu_module_selection";
        public static final String MY_COLLECT_EVENT = "active_youwu_my_collect";
        public static final String ON_SALE_EVENT = "active_youwu_on_sale";
        /**
         * GO_INDEX keeps both parts, giving picture_go_index; the two PICTURE events share that
         * stem and differ after it.
         */
        public static final String PICTURE_GO_INDEX_EVENT = "active_youwu_picture_go_index";
        public static final String PICTURE_SLIDING_EVENT = "active_youwu_picture_sliding";
        public static final String PRAISE_EVENT = "active_youwu_praise";
        public static final String PRIVILEGE_EXPLAIN_EVENT = "active_youwu_privilege_explain";
        public static final String SEQUENCE_EVENT = "active_youwu_sequence";
        public static final String SHARE_TO_EVENT = "active_youwu_share_to";
        public static final String SKIP_AD_EVENT = "active_youwu_skip_ad";
        public static final String STORE_CALL_EVENT = "active_youwu_store_call";
        /**
         * The value is just active_youwu_update; a new event takes the prefix plus its lower-cased
         * stem and goes where its constant name sorts.
         */
        public static final String UPDATE_EVENT = "active_youwu_update";
        public static final String USER_LOGOUT_EVENT = "active_youwu_user_logout";
        public static final String WIPE_CACHE_EVENT = "active_youwu_wipe_cache";
    }
}
