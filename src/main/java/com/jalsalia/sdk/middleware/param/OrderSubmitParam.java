/*
 * Order submission parameters built on BaseParam: cart and payment-hash ids, brand ids, user and
 * login ids, coupon, discount, address, invoice, delivery day, pay type, standby warehouse, pay
 * password and several flags. Every field is a plain stored value with no validation or
 * derivation, so callers must fill each one in the form its note describes.
 */
package com.jalsalia.sdk.middleware.param;

public class OrderSubmitParam extends BaseParam{


	//  下单使用
	private String pms_hash;
	public String getPms_hash() {
		return pms_hash;
	}

	public void setPms_hash(String pms_hash) {
		this.pms_hash = pms_hash;
	}

	//  下单使用
	private String cart_id;
	public String getCart_id() {
		return cart_id;
	}

	public void setCart_id(String cart_id) {
		this.cart_id = cart_id;
	}



	/*创建订单（购物车结算）入参：*/
	//    brand_ids	品牌id	string
	private String brand_ids;
	public String getBrand_ids() {
		return brand_ids;
	}

	public void setBrand_ids(String brand_ids) {
		this.brand_ids = brand_ids;
	}

	//    user_id	用户ID	string
	private String user_id;
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	//    coupon	使用的优惠券号	string
	private String coupon;
	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	//    use_pos	是否使用POS机	int
	private int use_pos;
	/**
	 * use_pos is a primitive int, so it reads 0 when never set, and an unset flag cannot be told
	 * apart from an explicit 0.
	 */
	public int getUse_pos() {
		return use_pos;
	}

	public void setUse_pos(int use_pos) {
		this.use_pos = use_pos;
	}

	/**
	 * The login id has no note. It is stored apart from user_id, and neither is derived from the
	 * other.
	 */
	private String login_id;

	public String getLogin_id() {
		return login_id;
	}

	public void setLogin_id(String login_id) {
		this.login_id = login_id;
	}

	//    favourable_id	使用的优惠编号	string
	private String favourable_id;
	public String getFavourable_id() {
		return favourable_id;
	}

	public void setFavourable_id(String favourable_id) {
		this.favourable_id = favourable_id;
	}

	//    address_id	收货地址编号	string
	private String address_id;
	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	//    invoice	发票信息	string	为空串表示不要发票
	private String invoice;
	public String getInvoice() {
		return invoice;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}


	//    transport_day	配送日期	string
	private String transport_day;
	public String getTransport_day() {
		return transport_day;
	}

	public void setTransport_day(String transport_day) {
		this.transport_day = transport_day;
	}

	//    pay_type	支付方式	string	如果是pos机则为 pos_pay ,有其他只写id
	private String pay_type;
	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}


	//    standby_id	备用仓库id		1=VIP金仓，2=VIP银仓
	private String standby_id;
	public String getStandby_id() {
		return standby_id;
	}

	public void setStandby_id(String standby_id) {
		this.standby_id = standby_id;
	}

	//    use_purse	是否使用零库存	int	都传0
	private int use_purse;
	/**
	 * This is also a primitive int that defaults to 0, which matches the note that callers always
	 * pass 0.
	 */
	public int getUse_purse() {
		return use_purse;
	}

	public void setUse_purse(int use_purse) {
		this.use_purse = use_purse;
	}

	//    pay_password	用户的支付密码	string	支付密码产生方式：MD5(用户支付密码+user_id)，md5的长度为32位字符串
	private String pay_password;
	/**
	 * Returns the stored hash exactly as given. This class does no hashing, so the caller must
	 * build the MD5 form described above.
	 */
	public String getPay_password() {
		return pay_password;
	}

	public void setPay_password(String pay_password) {
		this.pay_password = pay_password;
	}


	/**
	 * Written in camelCase unlike the snake_case fields, so its bean property name is pmsPayId
	 * rather than pms_pay_id.
	 */
	private String pmsPayId;
	public String getPmsPayId() {
		return pmsPayId;
	}

	public void setPmsPayId(String pmsPayId) {
		this.pmsPayId = pmsPayId;
	}

	/**控制标识是否走新流程。0为走新流程，1和null走旧流程
	 * 
	 */
	private String is_use_control;
	public String getIs_use_control() {
		return is_use_control;
	}

	public void setIs_use_control(String is_use_control) {
		this.is_use_control = is_use_control;
	}

	/**
	 * Kept as a free-form string; this code fixes no set of allowed values.
	 */
	private String has_haitao_products;
	public String getHas_haitao_products() {
		return has_haitao_products;
	}

	public void setHas_haitao_products(String has_haitao_products) {
		this.has_haitao_products = has_haitao_products;
	}
}
