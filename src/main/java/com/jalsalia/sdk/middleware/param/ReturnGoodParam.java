/*
 * Carries an order serial number and overrides the user_token accessors with this class's own
 * field, so ParametersUtils reads the token from here.
 */
package com.jalsalia.sdk.middleware.param;

public class ReturnGoodParam extends BaseParam{
	/**
	 * Serial number of the order
	 */
	private String Order_sn;
	private String user_token;

	@Override
	public String getUser_token(){
		return user_token;
	}

	@Override
	public void setUser_token(String user_token){
		this.user_token = user_token;
	}

	public String getOrder_sn() {
		return Order_sn;
	}

	public void setOrder_sn(String order_sn) {
		Order_sn = order_sn;
	}
	
	
}
