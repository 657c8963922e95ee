package com.jalsalia.sdk.middleware.model;

/**
 * Each total defaults to 0 when absent. Nothing here checks that the fields add up.
 */
public class IntegralTotalResult{

    /** 用户ID */
    public String user_id;

    /** 总积分 */
    public int total;

    /** 可用积分 */
    public int usable;

    /** 即将过期积分 */
    public int expire;

    /** 冻结积分 */
    public int freeze;

    /** 已用人分 */
    public int used;

	
}
