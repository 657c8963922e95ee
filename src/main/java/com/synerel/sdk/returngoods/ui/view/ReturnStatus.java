package com.synerel.sdk.returngoods.ui.view;

import java.util.Arrays;
import java.util.List;

/**
 * 退货单状态：1 已提交待审核，2 审核通过，3 审核不通过，4 已退款
 */
public class ReturnStatus {
    /** 退货失败（不退款）的状态 */
    public static final List<String> Failed = Arrays.asList("3");
}
