package com.jalsalia.sdk.middleware.model;

import java.util.List;

/**
 * Layout tree: layout holds Layout items, and each one carries a LayoutData. A LayoutData may hold
 * operationZones, whose OPLayout data is again a LayoutData, and block, whose BlockChild data is
 * typed only as LayoutAction. Because LayoutData extends LayoutAction, a LayoutData can sit in
 * that slot, but only the base fields are visible through that type. The nested classes are
 * static, so they need no IndexChannelLayout instance. Layout type, cell and section are plain
 * strings, so compare them with the constants using equals, not ==. Sizes, paddings and colors
 * stay unparsed strings.
 */
public class IndexChannelLayout {

    /** 下1C 上5R */
    public static final String LAYOUT_TYPE_COL_IN_ROW = "col_in_row";

    /** 下1R 左4R */
    public static final String LAYOUT_TYPE_ROW_IN_COL = "row_in_col";

    /** 行 */
    public static final String CELL_ROW = "row";

    /** 列 */
    public static final String CELL_COL = "col";

    /**
     * 布局响应动作实体-基类
     *
     */
    public static class LayoutAction {

        /**
         * 图片 URL
         */
        public String imageUrl;

        /**
         * 目标动作
         */
        public String targetAction;

        /**
         * 目标参数
         */
        public String targetParam;

        /**
         * 显示方式
         */
        public String displayType;

        /**
         * 颜色
         *
         * FFFFFF
         */
        public String color;

    }

    /**
     * 布局响应动作实体
     *
     */
    public static class LayoutData extends LayoutAction {

        /**
         * "channels": [] 分会场id
         */
        public String channelIds;

        /**
         * 布局响应动作
         *
         * 布局类型：{@link #LAYOUT_TYPE_COL_IN_ROW #LAYOUT_TYPE_ROW_IN_COL}
         */
        public String layout_type;

        /**
         * Tsift
         */
        public String tsift;

        /**
         * 专区模块
         */
        public List<OPLayout> operationZones;

        /**
         * 方块响应动作
         */
        public List<Block> block;

        /**
         * 专区id
         */
        public String zoneId;

    }

    /**
     * 运营布局实体
     *
     */
    public static class OPLayout {

        /**
         * 专区模块
         *
         * "sort": "1", "data": { "displayType": "", "channelIds": "", "movies":
         * [] }
         */
        public String sort;

        /**
         * 布局响应动作
         */
        public LayoutData data;

    }

    /**
     * 方块响应子动作
     *
     */
    public static class BlockChild {

        /** 尺寸 */
        public String size;

        /** 动作数据 */
        public LayoutAction data;

        /** 行/列{@link #CELL_ROW #CELL_COL} */
        public String cell;

        /** 上边距 */
        public String paddingTop;

        /** 下边距 */
        public String paddingBottom;

        /** 左边距 */
        public String paddingLeft;

        /** 右边距 */
        public String paddingRight;
    }

    /**
     * 方块响应动作
     *
     */
    public static class Block {

        /**
         * 尺寸* 比如{ 2:1 , 3:2}
         */
        public String size;

        /** 子动作数据 */
        public List<BlockChild> child;

        /** 行/列 {@link #CELL_ROW #CELL_COL} */
        public String cell;

    }

    /**
     * 布局响应动作实体
     *
     */
    public static class Layout {

        /**
         * "section": ""
         * {@link #SECTION_TOP_OP #SECTION_ADV #SECTION_BRAND_OP}
         */
        public String section;

        /**
         * 布局响应动作
         */
        public LayoutData data;

    }

    /** 置顶运营 */
    public static final String SECTION_TOP_OP = "operate";

    /** 广告 */
    public static final String SECTION_ADV = "advertisement";

    /** 品牌运营 */
    public static final String SECTION_BRAND_OP = "brand";

    /**
     * 时间戳
     */
    public String tag;

    /**
     * 布局响应动作实体
     */
    public List<Layout> layout;
}
