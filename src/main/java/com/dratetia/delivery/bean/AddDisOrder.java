package com.dratetia.delivery.bean;

import java.util.List;

/**
 * Order operation sent to the server (accept, refuse, quote, create), and the reply of the refusal
 * reasons, whose correctionList items carry correct_info.
 */
public class AddDisOrder extends Ancestor {

	private String type;
	private String pushId;
	private String apoCode;		//药师编号
	private String order_no;
	private String order_state;	//1:接受报价 3:拒绝
	private String note;		//拒绝理由
	private List<AddDisOrder> correctionList;	//拒绝理由列表
	private String correct_info;	//理由内容
	/**
	 * Checked state of a reason in the picker, UI state only. It is text ("1" checked, null not)
	 * so that HttpUtils finds a String getter for it; posted objects leave it null, so it is
	 * never sent.
	 */
	private String check;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPushId() {
		return pushId;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public String getApoCode() {
		return apoCode;
	}

	public void setApoCode(String apoCode) {
		this.apoCode = apoCode;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getOrder_state() {
		return order_state;
	}

	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public List<AddDisOrder> getCorrectionList() {
		return correctionList;
	}

	public String getCorrect_info() {
		return correct_info;
	}

	public String getCheck() {
		return check;
	}

	public boolean isCheck() {
		return "1".equals(check);
	}

	public void setIsCheck(boolean isCheck) {
		this.check = isCheck ? "1" : null;
	}
}
