/*
 * Groups a norm_id with drugPackingList, a list of RSPackageItem; the list is stored and returned
 * by reference and is null, not empty, until set.
 */
package com.dratetia.delivery.bean;

import java.util.ArrayList;

public class RSPackage extends Ancestor {

	private String norm_id;
	private ArrayList<RSPackageItem> drugPackingList;

	public String getNorm_id() {
		return norm_id;
	}

	public void setNorm_id(String norm_id) {
		this.norm_id = norm_id;
	}

	public ArrayList<RSPackageItem> getDrugPackingList() {
		return drugPackingList;
	}

	public void setDrugPackingList(ArrayList<RSPackageItem> drugPackingList) {
		this.drugPackingList = drugPackingList;
	}
}
