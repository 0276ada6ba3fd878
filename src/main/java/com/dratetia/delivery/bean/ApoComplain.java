/*
 * Holds a complaint record of patient name, complaint reason code and reason text, each a string
 * with a plain getter and setter; it extends Ancestor.
 */
package com.dratetia.delivery.bean;

public class ApoComplain extends Ancestor{

	private String member_name;//患者姓名
	private String complain_code;//投诉原因编号
	private String complain_content; //投诉原因内容
	public String getMember_name() {
		return member_name;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	public String getComplain_code() {
		return complain_code;
	}
	public void setComplain_code(String complain_code) {
		this.complain_code = complain_code;
	}
	public String getComplain_content() {
		return complain_content;
	}
	public void setComplain_content(String complain_content) {
		this.complain_content = complain_content;
	}
}
