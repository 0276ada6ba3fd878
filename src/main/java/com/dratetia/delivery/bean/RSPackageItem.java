/*
 * Holds three String properties, norm, guige_code and dosage, with plain accessors; unlike its
 * container RSPackage, it does not extend Ancestor.
 */
package com.dratetia.delivery.bean;

public class RSPackageItem {

	private String norm;
	private String guige_code;
	private String dosage;

	public String getNorm() {
		return norm;
	}

	public void setNorm(String norm) {
		this.norm = norm;
	}

	public String getGuige_code() {
		return guige_code;
	}

	public void setGuige_code(String guige_code) {
		this.guige_code = guige_code;
	}

	public String getDosage() {
		return dosage;
	}

	public void setDosage(String dosage) {
		this.dosage = dosage;
	}
}
