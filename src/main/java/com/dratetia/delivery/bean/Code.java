/*
 * Holds a verification code, its validity value and the phone number it belongs to, as plain
 * strings with getters and setters; it extends Ancestor.
 */
package com.dratetia.delivery.bean;

public class Code extends Ancestor {
    private String val_number; //验证码
    private String val_date; //验证码时效
	private String phone_number; //电话号码
	public String getVal_number() {
		return val_number;
	}
	public void setVal_number(String val_number) {
		this.val_number = val_number;
	}
	public String getVal_date() {
		return val_date;
	}
	public void setVal_date(String val_date) {
		this.val_date = val_date;
	}
	public String getPhone_number() {
		return phone_number;
	}
	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}
}
