/*
 * Holds a complaint tied to a prescription number and a pharmacist code, together with the patient
 * name and the complaint text. All four are strings with plain accessors and start as null until
 * set.
 */
package com.dratetia.delivery.bean;

public class Complain extends Ancestor {
   private String member_name ;//患者姓名 
   private String order_no;//处方编号
   private String apoCode;//药师编号
   private String complain_content ;//投诉内容
   
	public String getMember_name() {
	return member_name;
}
public void setMember_name(String member_name) {
	this.member_name = member_name;
}
	public String getOrder_no() {
	return order_no;
}
public void setOrder_no(String order_no) {
	this.order_no = order_no;
}
	public String getApoCode() {
		return apoCode;
	}
	public void setApoCode(String apoCode) {
		this.apoCode = apoCode;
	}
	public String getComplain_content() {
		return complain_content;
	}
	public void setComplain_content(String complain_content) {
		this.complain_content = complain_content;
	}
	
   
}
