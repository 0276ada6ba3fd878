/*
 * Carries one factory's profile as String properties with plain getters and setters, plus a
 * factoryInfo field of its own type, so a record can hold a nested instance of the same shape.
 * Accessors store and return exactly what they receive, without checks or copying, and every field
 * starts as null.
 */
package com.dratetia.delivery.bean;

public class FactoryInfo extends Ancestor {

	private String factory_code;
	private String pharmaceutical_factory;
	/**
	 * is_perfect is a String rather than a boolean, so callers compare text and must handle null
	 * when it was never set.
	 */
	private String is_perfect;
	private String factory_detail;
	/**
	 * factory_url and factory_logo are held as given; nothing here checks that they are
	 * well-formed before a caller uses them.
	 */
	private String factory_url;
	private String factory_logo;
	private String famous;
	private String company_nature;
	private String factory_hallmark;
	private String factory_reputation;
	private String factory_envoy;
	private String factory_art;
	private String factory_responsibility;

	/**
	 * Set only through setFactoryInfo; when the outer object serves as a wrapper, the profile
	 * fields may be null on it and filled only on this nested instance.
	 */
	private FactoryInfo factoryInfo;

	public String getFactory_code() {
		return factory_code;
	}

	public void setFactory_code(String factory_code) {
		this.factory_code = factory_code;
	}

	public String getPharmaceutical_factory() {
		return pharmaceutical_factory;
	}

	public void setPharmaceutical_factory(String pharmaceutical_factory) {
		this.pharmaceutical_factory = pharmaceutical_factory;
	}

	public String getIs_perfect() {
		return is_perfect;
	}

	public void setIs_perfect(String is_perfect) {
		this.is_perfect = is_perfect;
	}

	public String getFactory_detail() {
		return factory_detail;
	}

	public void setFactory_detail(String factory_detail) {
		this.factory_detail = factory_detail;
	}

	public String getFactory_url() {
		return factory_url;
	}

	public void setFactory_url(String factory_url) {
		this.factory_url = factory_url;
	}

	public String getFactory_logo() {
		return factory_logo;
	}

	public void setFactory_logo(String factory_logo) {
		this.factory_logo = factory_logo;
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

	public String getFactory_hallmark() {
		return factory_hallmark;
	}

	public void setFactory_hallmark(String factory_hallmark) {
		this.factory_hallmark = factory_hallmark;
	}

	public String getFactory_reputation() {
		return factory_reputation;
	}

	public void setFactory_reputation(String factory_reputation) {
		this.factory_reputation = factory_reputation;
	}

	public String getFactory_envoy() {
		return factory_envoy;
	}

	public void setFactory_envoy(String factory_envoy) {
		this.factory_envoy = factory_envoy;
	}

	public String getFactory_art() {
		return factory_art;
	}

	public void setFactory_art(String factory_art) {
		this.factory_art = factory_art;
	}

	public String getFactory_responsibility() {
		return factory_responsibility;
	}

	public void setFactory_responsibility(String factory_responsibility) {
		this.factory_responsibility = factory_responsibility;
	}

	public FactoryInfo getFactoryInfo() {
		return factoryInfo;
	}

	public void setFactoryInfo(FactoryInfo factoryInfo) {
		this.factoryInfo = factoryInfo;
	}
}
