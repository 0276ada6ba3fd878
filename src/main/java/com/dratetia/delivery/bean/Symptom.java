/*
 * Models a symptom-type node that can also carry drug-type, cure and mixed-illness data, all as
 * Strings or lists, with plain accessors and no logic. The structure is built from lists of the
 * same class: type_children, typeList, curetenetList and mixIllnessList all hold Symptom objects,
 * and druginfoType links one nested Symptom. Because it declares Serializable, default Java
 * serialization writes this class's non-transient fields, nested lists and Symptom objects
 * included.
 */
package com.dratetia.delivery.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * With no serialVersionUID declared, the JVM derives one from the class structure, so adding or
 * removing a field stops earlier serialized instances from being read back.
 */
public class Symptom extends Ancestor implements Serializable {

	private String type_code;
	private String type_name;
	/**
	 * priority and is_childtype are text; ordering nodes by priority as Strings puts "10" before
	 * "2", so parse before sorting numerically.
	 */
	private String priority;
	private String is_childtype;

	/**
	 * Four independent String lists with no link kept between the c and w variants; each is null
	 * until set and is returned by reference.
	 */
	private ArrayList<String> cnosology;
	private ArrayList<String> wnosology;
	private ArrayList<String> cformList;
	private ArrayList<String> wformList;

	/**
	 * The drugType_ and cure_ fields sit on the same class as type_code and type_name, so a given
	 * Symptom may have only one group filled and the rest null.
	 */
	private String drugType_code;
	private String drugType_name;
	private String drugType_synopsis;
	private String cure_title;
	private String cure_content;
	private String drugType_detail;
	private String effect;

	// 症状混症情况
	private String mix_code;
	private String mix_name;
	private String mix_detail;

	/**
	 * A single nested Symptom rather than a list; it can point back to this object, so code that
	 * walks the graph must stop on its own.
	 */
	private Symptom druginfoType;

	private ArrayList<Symptom> curetenetList;

	/**
	 * Children are Symptom too, so the hierarchy has no fixed depth, and recursion over
	 * type_children ends only where a list is null or empty.
	 */
	private ArrayList<Symptom> type_children;

	private ArrayList<Symptom> mixIllnessList;
	private ArrayList<Symptom> typeList;

	public String getType_code() {
		return type_code;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getIs_childtype() {
		return is_childtype;
	}

	public void setIs_childtype(String is_childtype) {
		this.is_childtype = is_childtype;
	}

	public ArrayList<Symptom> getType_children() {
		return type_children;
	}

	public void setType_children(ArrayList<Symptom> type_children) {
		this.type_children = type_children;
	}

	public ArrayList<Symptom> getTypeList() {
		return typeList;
	}

	public void setTypeList(ArrayList<Symptom> typeList) {
		this.typeList = typeList;
	}

	public ArrayList<String> getCnosology() {
		return cnosology;
	}

	public void setCnosology(ArrayList<String> cnosology) {
		this.cnosology = cnosology;
	}

	public ArrayList<String> getWnosology() {
		return wnosology;
	}

	public void setWnosology(ArrayList<String> wnosology) {
		this.wnosology = wnosology;
	}

	public ArrayList<String> getCformList() {
		return cformList;
	}

	public void setCformList(ArrayList<String> cformList) {
		this.cformList = cformList;
	}

	public ArrayList<String> getWformList() {
		return wformList;
	}

	public void setWformList(ArrayList<String> wformList) {
		this.wformList = wformList;
	}

	public String getDrugType_detail() {
		return drugType_detail;
	}

	public void setDrugType_detail(String drugType_detail) {
		this.drugType_detail = drugType_detail;
	}

	public String getDrugType_code() {
		return drugType_code;
	}

	public void setDrugType_code(String drugType_code) {
		this.drugType_code = drugType_code;
	}

	public String getDrugType_synopsis() {
		return drugType_synopsis;
	}

	public void setDrugType_synopsis(String drugType_synopsis) {
		this.drugType_synopsis = drugType_synopsis;
	}

	public String getCure_title() {
		return cure_title;
	}

	public void setCure_title(String cure_title) {
		this.cure_title = cure_title;
	}

	public String getCure_content() {
		return cure_content;
	}

	public void setCure_content(String cure_content) {
		this.cure_content = cure_content;
	}

	public ArrayList<Symptom> getCuretenetList() {
		return curetenetList;
	}

	public void setCuretenetList(ArrayList<Symptom> curetenetList) {
		this.curetenetList = curetenetList;
	}

	public String getEffect() {
		return effect;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public String getMix_code() {
		return mix_code;
	}

	public void setMix_code(String mix_code) {
		this.mix_code = mix_code;
	}

	public String getMix_name() {
		return mix_name;
	}

	public void setMix_name(String mix_name) {
		this.mix_name = mix_name;
	}

	public String getMix_detail() {
		return mix_detail;
	}

	public void setMix_detail(String mix_detail) {
		this.mix_detail = mix_detail;
	}

	public ArrayList<Symptom> getMixIllnessList() {
		return mixIllnessList;
	}

	public void setMixIllnessList(ArrayList<Symptom> mixIllnessList) {
		this.mixIllnessList = mixIllnessList;
	}

	public String getDrugType_name() {
		return drugType_name;
	}

	public void setDrugType_name(String drugType_name) {
		this.drugType_name = drugType_name;
	}

	public Symptom getDruginfoType() {
		return druginfoType;
	}

	public void setDruginfoType(Symptom druginfoType) {
		this.druginfoType = druginfoType;
	}
}
