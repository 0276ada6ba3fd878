/*
 * Describes one entry of a drug list as a mutable bean: String properties set and read through
 * paired accessors, plus druginfoList, a list of further DrugListItem objects, so a single item
 * can carry its own nested items. The accessors do no validation, conversion or copying, and no
 * field has an initial value, so an unset property reads back as null. It repeats several property
 * names that DrugDetail also uses, such as norm_id, drug_name and factory_code, but the two
 * classes share no code here, and values move between them only if a caller copies them.
 */
package com.dratetia.delivery.bean;

import java.util.ArrayList;

public class DrugListItem extends Ancestor {

	/**
	 * Number-like values such as data_number, sales_volume and min_distance are still Strings, so
	 * sorting them with String comparison orders them by character, not by value: "10" comes
	 * before "9".
	 */
	private String data_sign;
	private String data_number;
	private String drug_name;
	private String drug_common_name;
	private String drug_plate_name;
	private String prescription;

	private String sales_volume;
	private String norm_id;
	private String factory_code;
	private String logo_factory;
	private String pharmaceutical_factory;
	private String famous;

	private String company_nature;
	private String manufacture;
	private String is_child;
	private String exterior;
	private String sign;

	private String min_distance;
	private String traditiona_chinese_medicine;
	/**
	 * sort is only stored text; this class never orders anything by it.
	 */
	private String sort;
	private String plate_product;

	private String type_code;
	private String nolosogy;

	/**
	 * Null until setDruginfoList is called; the getter returns that same list object, so callers
	 * that change it change this item too, and its elements may hold druginfoList entries of their
	 * own.
	 */
	private ArrayList<DrugListItem> druginfoList;

	public String getType_code() {
		return type_code;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
	}

	public ArrayList<DrugListItem> getDruginfoList() {
		return druginfoList;
	}

	public void setDruginfoList(ArrayList<DrugListItem> druginfoList) {
		this.druginfoList = druginfoList;
	}

	public String getPlate_product() {
		return plate_product;
	}

	public void setPlate_product(String plate_product) {
		this.plate_product = plate_product;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getTraditiona_chinese_medicine() {
		return traditiona_chinese_medicine;
	}

	public void setTraditiona_chinese_medicine(String traditiona_chinese_medicine) {
		this.traditiona_chinese_medicine = traditiona_chinese_medicine;
	}

	public String getData_sign() {
		return data_sign;
	}

	public void setData_sign(String data_sign) {
		this.data_sign = data_sign;
	}

	public String getData_number() {
		return data_number;
	}

	public void setData_number(String data_number) {
		this.data_number = data_number;
	}

	public String getDrug_name() {
		return drug_name;
	}

	public void setDrug_name(String drug_name) {
		this.drug_name = drug_name;
	}

	public String getDrug_common_name() {
		return drug_common_name;
	}

	public void setDrug_common_name(String drug_common_name) {
		this.drug_common_name = drug_common_name;
	}

	public String getDrug_plate_name() {
		return drug_plate_name;
	}

	public void setDrug_plate_name(String drug_plate_name) {
		this.drug_plate_name = drug_plate_name;
	}

	public String getPrescription() {
		return prescription;
	}

	public void setPrescription(String prescription) {
		this.prescription = prescription;
	}

	public String getSales_volume() {
		return sales_volume;
	}

	public void setSales_volume(String sales_volume) {
		this.sales_volume = sales_volume;
	}

	public String getNorm_id() {
		return norm_id;
	}

	public void setNorm_id(String norm_id) {
		this.norm_id = norm_id;
	}

	public String getFactory_code() {
		return factory_code;
	}

	public void setFactory_code(String factory_code) {
		this.factory_code = factory_code;
	}

	public String getLogo_factory() {
		return logo_factory;
	}

	public void setLogo_factory(String logo_factory) {
		this.logo_factory = logo_factory;
	}

	public String getPharmaceutical_factory() {
		return pharmaceutical_factory;
	}

	public void setPharmaceutical_factory(String pharmaceutical_factory) {
		this.pharmaceutical_factory = pharmaceutical_factory;
	}

	public String getFamous() {
		return famous;
	}

	public void setFamous(String famous) {
		this.famous = famous;
	}

	public String getCompany_nature() {
		return company_nature;
	}

	public void setCompany_nature(String company_nature) {
		this.company_nature = company_nature;
	}

	public String getManufacture() {
		return manufacture;
	}

	public void setManufacture(String manufacture) {
		this.manufacture = manufacture;
	}

	public String getIs_child() {
		return is_child;
	}

	public void setIs_child(String is_child) {
		this.is_child = is_child;
	}

	public String getExterior() {
		return exterior;
	}

	public void setExterior(String exterior) {
		this.exterior = exterior;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getMin_distance() {
		return min_distance;
	}

	public void setMin_distance(String min_distance) {
		this.min_distance = min_distance;
	}

	public String getNolosogy() {
		return nolosogy;
	}

	public void setNolosogy(String nolosogy) {
		this.nolosogy = nolosogy;
	}
}
