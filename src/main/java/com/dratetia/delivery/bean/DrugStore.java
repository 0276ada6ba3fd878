/*
 * Represents one store record as a flat set of String properties with matching getters and
 * setters, plus a drugStore field of the same type that lets one instance wrap another. None of
 * the accessors validate, convert or copy, and nothing is initialised, so any property that was
 * not set reads back as null. Coordinates, distance, hours and telephone are all text here, so
 * callers that compute with them have to parse first.
 */
package com.dratetia.delivery.bean;

public class DrugStore extends Ancestor {

	private String store_code;
	private String store_name;
	private String business_hours;
	private String distribution;
	private String delivery_conditions;
	private String distance;
	private String health_point;
	private String address;
	private String is_board;
	private String shop_hours;
	private String telephone;
	/**
	 * longitude and latitude are separate Strings with no range check; a value such as "116.4"
	 * must be parsed before any distance maths, and Double.parseDouble on a null or non-numeric
	 * entry throws.
	 */
	private String longitude;
	private String latitude;

	/**
	 * The flag-style fields from is_collect through del_select hold whatever text was set; the
	 * class attaches no meaning to them and offers no boolean view.
	 */
	private String is_collect;
	private String is_sale;
	private String sale_type;
	private String attention_time;
	private String note;
	private String attention_state;
	private String del_select;

	private String user_id;
	private String location;

	/**
	 * Self-typed link with no guard against pointing back at this object, so recursive traversal
	 * must limit itself.
	 */
	private DrugStore drugStore;

	/**
	 * phyCode is camel-cased, unlike the snake_case fields above, so under JavaBeans naming its
	 * property is phyCode with accessors getPhyCode and setPhyCode.
	 */
	private String phyCode;

	public String getStore_code() {
		return store_code;
	}

	public void setStore_code(String store_code) {
		this.store_code = store_code;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getBusiness_hours() {
		return business_hours;
	}

	public void setBusiness_hours(String business_hours) {
		this.business_hours = business_hours;
	}

	public String getDistribution() {
		return distribution;
	}

	public void setDistribution(String distribution) {
		this.distribution = distribution;
	}

	public String getDelivery_conditions() {
		return delivery_conditions;
	}

	public void setDelivery_conditions(String delivery_conditions) {
		this.delivery_conditions = delivery_conditions;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getHealth_point() {
		return health_point;
	}

	public void setHealth_point(String health_point) {
		this.health_point = health_point;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIs_board() {
		return is_board;
	}

	public void setIs_board(String is_board) {
		this.is_board = is_board;
	}

	public String getShop_hours() {
		return shop_hours;
	}

	public void setShop_hours(String shop_hours) {
		this.shop_hours = shop_hours;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}

	public String getIs_sale() {
		return is_sale;
	}

	public void setIs_sale(String is_sale) {
		this.is_sale = is_sale;
	}

	public String getSale_type() {
		return sale_type;
	}

	public void setSale_type(String sale_type) {
		this.sale_type = sale_type;
	}

	public String getAttention_time() {
		return attention_time;
	}

	public void setAttention_time(String attention_time) {
		this.attention_time = attention_time;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getAttention_state() {
		return attention_state;
	}

	public void setAttention_state(String attention_state) {
		this.attention_state = attention_state;
	}

	public String getDel_select() {
		return del_select;
	}

	public void setDel_select(String del_select) {
		this.del_select = del_select;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public DrugStore getDrugStore() {
		return drugStore;
	}

	public void setDrugStore(DrugStore drugStore) {
		this.drugStore = drugStore;
	}

	public String getPhyCode() {
		return phyCode;
	}

	public void setPhyCode(String phyCode) {
		this.phyCode = phyCode;
	}
}
