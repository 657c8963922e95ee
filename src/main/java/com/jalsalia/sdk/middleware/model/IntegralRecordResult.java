package com.jalsalia.sdk.middleware.model;

/**
 * point is signed: positive for gains and negative for spending, for example -200 for a 200-point
 * spend.
 */
public class IntegralRecordResult   {

    /** 积分记录ID */
    public String id;

    /** 积分记录类型（1：当前获取，2：积分消费，3：积分解冻，4：积分冻结， 5：积分过期） */
    public String type;

    /** 使用时间（时间戳） */
    public String create_time;

    /** 积分变化值（正数获取，负数消费） */
    public int point;

    /** 备注 */
    public String remark;

    /** 订单号（如果是因为订单而积分记录变化，才有此值） */
    public String order_sn;

    /** 渠道（1：PC ，2：M，3：IOS，4：Android，5：WAP） */
    public String channel;

    /** 来源 */
    public String source;

	
	
}
