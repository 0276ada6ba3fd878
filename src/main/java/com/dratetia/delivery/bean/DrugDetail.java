/*
 * Holds one drug's detail record as plain String properties plus two links of its own type, with
 * no logic beyond getters and setters that store and return exactly the reference passed in.
 * Because drugInfo is itself a DrugDetail and drugNoteList holds DrugDetail elements, one class
 * describes both a wrapper and the records nested inside it. A caller reading fields such as
 * drug_name may therefore need to look on getDrugInfo() rather than on the outer object. No field
 * is initialised, so every getter returns null until its setter runs, and no setter checks or
 * copies its argument.
 */
package com.dratetia.delivery.bean;

import java.util.ArrayList;

public class DrugDetail extends Ancestor {

	/**
	 * All scalar properties are kept as String, including flag-like ones such as is_child,
	 * is_collect and is_sale and the count-like sales_volume, so any parsing or comparison is left
	 * to the caller, who must also expect null when a value was never set.
	 */
	private String norm_id;
	private String sign;
	private String drug_name;
	private String drug_common_name;
	private String drug_plate_name;
	private String manufacture;
	private String is_child;
	private String exterior;
	private String pharmaceutical_factory;
	private String traditiona_chinese_medicine;
	private String prescription;
	private String factory_code;
	private String sales_volume;
	private String is_collect;
	private String is_sale;
	private String leaflet_title;
	private String leaflet_content;
	private String type_code;

	/**
	 * Starts as null, not empty; the getter hands out the stored list itself, so adding to what it
	 * returns changes this object's state.
	 */
	private ArrayList<DrugDetail> drugNoteList;
	/**
	 * Nested record of the same type; the setter accepts any DrugDetail, this one included, so
	 * code that walks the drugInfo chain recursively has to bound the depth itself.
	 */
	private DrugDetail drugInfo;

	public DrugDetail getDrugInfo() {
		return drugInfo;
	}

	public void setDrugInfo(DrugDetail drugInfo) {
		this.drugInfo = drugInfo;
	}

	public String getType_code() {
		return type_code;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
	}

	public String getNorm_id() {
		return norm_id;
	}

	public void setNorm_id(String norm_id) {
		this.norm_id = norm_id;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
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

	public String getPharmaceutical_factory() {
		return pharmaceutical_factory;
	}

	public void setPharmaceutical_factory(String pharmaceutical_factory) {
		this.pharmaceutical_factory = pharmaceutical_factory;
	}

	public String getTraditiona_chinese_medicine() {
		return traditiona_chinese_medicine;
	}

	public void setTraditiona_chinese_medicine(String traditiona_chinese_medicine) {
		this.traditiona_chinese_medicine = traditiona_chinese_medicine;
	}

	public String getPrescription() {
		return prescription;
	}

	public void setPrescription(String prescription) {
		this.prescription = prescription;
	}

	public String getFactory_code() {
		return factory_code;
	}

	public void setFactory_code(String factory_code) {
		this.factory_code = factory_code;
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

	public String getSales_volume() {
		return sales_volume;
	}

	public void setSales_volume(String sales_volume) {
		this.sales_volume = sales_volume;
	}

	public String getLeaflet_title() {
		return leaflet_title;
	}

	public void setLeaflet_title(String leaflet_title) {
		this.leaflet_title = leaflet_title;
	}

	public String getLeaflet_content() {
		return leaflet_content;
	}

	public void setLeaflet_content(String leaflet_content) {
		this.leaflet_content = leaflet_content;
	}

	public ArrayList<DrugDetail> getDrugNoteList() {
		return drugNoteList;
	}

	public void setDrugNoteList(ArrayList<DrugDetail> drugNoteList) {
		this.drugNoteList = drugNoteList;
	}
}
