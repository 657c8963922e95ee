/*
 * Holds the state of a withdrawal request: a status code and a time string for each stage, with a
 * ret code and error message alongside. Plain accessors only.
 */
package com.jalsalia.sdk.middleware.model;

public class WithdrawalStatusInfoResult extends  BaseResult {
	/**
	 * Pinned so Java serialization uses 1L rather than an id computed from the class layout.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * A primitive, so it reads 0 if never set, while errmsg stays null.
	 */
	private int ret;
	private String errmsg;
	/**
	 * 提交申请--时间
	 */
	private String stepOneTime; 
	/**
	 * 审核通过--时间
	 */
	private String stepTwoTime;
	/**
	 * 审核未通过--时间
	 */
	private String stepThreeTime;
	/**
	 * 成功--时间
	 */
	private String stepFourTime;
	
	/**
	 * 订单状态,  1 申请（待审核）；2  审核通过(未打款)； 3  审核未通过  4 微信提现流程结束（已打款）
	 */
	private String orderStatus;
	
	public int getRet() {
		return ret;
	}
	public void setRet(int ret) {
		this.ret = ret;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	public String getStepOneTime() {
		return stepOneTime;
	}
	public void setStepOneTime(String stepOneTime) {
		this.stepOneTime = stepOneTime;
	}
	public String getStepTwoTime() {
		return stepTwoTime;
	}
	public void setStepTwoTime(String stepTwoTime) {
		this.stepTwoTime = stepTwoTime;
	}
	public String getStepThreeTime() {
		return stepThreeTime;
	}
	public void setStepThreeTime(String stepThreeTime) {
		this.stepThreeTime = stepThreeTime;
	}
	public String getStepFourTime() {
		return stepFourTime;
	}
	public void setStepFourTime(String stepFourTime) {
		this.stepFourTime = stepFourTime;
	}
	/**
	 * The code is a string, e.g. "2", not an int, so comparisons are string comparisons.
	 */
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	
	

}
