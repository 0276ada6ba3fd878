package com.dratetia.delivery.bean;

import java.util.List;

/**
 * Store position of a nearby pharmacist. The reply wraps them in apoPhys. Coordinates are strings
 * the caller parses as double.
 */
public class ApoPhy extends Ancestor {

	private List<ApoPhy> apoPhys;	//附近药剂师
	private String longitude;
	private String latitude;
	private String store_name;		//门店名称
	private String store_code;		//门店编号

	public List<ApoPhy> getApoPhys() {
		return apoPhys;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getStore_code() {
		return store_code;
	}
}
