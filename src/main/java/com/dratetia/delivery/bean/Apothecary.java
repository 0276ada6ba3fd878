/*
 * Holds one pharmacist's record of code, name, phone, store, address, distance, rating, collection
 * flags and location, all as strings with plain accessors. It also nests its own type twice, as
 * apothecaryList for a full result set and as apothecary for a single entry, so one instance can
 * wrap either. Every field starts as null.
 */
package com.dratetia.delivery.bean;

import java.util.ArrayList;

public class Apothecary extends Ancestor {
	/**
	 * A list of this same type; getApothecaryList returns this very list, not a copy.
	 */
	private ArrayList<Apothecary> apothecaryList;	//查出来所有药师
	private String data_sign;
	private String data_number;
	private String apoCode;		//药师编号
	private String apoName;		//药师姓名
	private String apoTelephone;	//药师电话
	private String store_name;		//门店名称
	private String store_code;		//门店编号
	private String address;			//门店地址
	/**
	 * apoCollect and collection_behavior both use 0 for not collected and 1 for collected; each is
	 * set on its own, and nothing here keeps them equal.
	 */
	private String apoCollect; 	//0:未收藏 1:已收藏
	private String apostar;		//药师星星平均分
	private String collection_behavior;//0:未收藏 1:已收藏
	private Apothecary apothecary;
	/**
	 * Kept as a string like the other counts and values here; nothing in the class converts it.
	 */
	private String totalApothecary;
	private String location;
	private String pushId;
	private String addressId; //多个加号隔开
	private String virtualValue; //支付可用的虚拟币
	private String photoKey;
	private String distance;//药房距离
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	/**
	 * Plain getter for data_sign; getData_sign(String) below returns the same field.
	 */
	public String getData_sign() {
		return data_sign;
	}
	public String getPhotoKey() {
		return photoKey;
	}
	public void setPhotoKey(String photoKey) {
		this.photoKey = photoKey;
	}
	public Apothecary getApothecary() {
		return apothecary;
	}
	public void setApothecary(Apothecary apothecary) {
		this.apothecary = apothecary;
	}
	public String getTotalApothecary() {
		return totalApothecary;
	}
	public void setTotalApothecary(String totalApothecary) {
		this.totalApothecary = totalApothecary;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getPushId() {
		return pushId;
	}
	public void setPushId(String pushId) {
		this.pushId = pushId;
	}
	public String getAddressId() {
		return addressId;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	public String getApoCode() {
		return apoCode;
	}
	public void setApoCode(String apoCode) {
		this.apoCode = apoCode;
	}
	public String getCollection_behavior() {
		return collection_behavior;
	}
	public void setCollection_behavior(String collection_behavior) {
		this.collection_behavior = collection_behavior;
	}
	public String getApoName() {
		return apoName;
	}
	public void setApoName(String apoName) {
		this.apoName = apoName;
	}
	public String getApoTelephone() {
		return apoTelephone;
	}
	public void setApoTelephone(String apoTelephone) {
		this.apoTelephone = apoTelephone;
	}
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
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * Returns the stored data_sign; the argument plays no part in the result.
	 */
	public String getData_sign(String data_sign) {
		return this.data_sign;
	}
	public void setData_sign(String data_sign) {
		this.data_sign = data_sign;
	}
	public String getData_number() {
		return this.data_number;
	}
	public void setData_number(String data_number) {
		this.data_number = data_number;
	}
	public String getApoCollect() {
		return this.apoCollect;
	}
	public void setApoCollect(String apoCollect) {
		this.apoCollect = apoCollect;
	}
	public ArrayList<Apothecary> getApothecaryList() {
		return apothecaryList;
	}
	public void setApothecaryList(ArrayList<Apothecary> apothecaryList) {
		this.apothecaryList = apothecaryList;
	}
	public String getApostar() {
		return this.apostar;
	}
	public void setApostar(String apostar) {
		this.apostar = apostar;
	}
	public String getVirtualValue() {
		return virtualValue;
	}
	public void setVirtualValue(String virtualValue) {
		this.virtualValue = virtualValue;
	}
	
}
