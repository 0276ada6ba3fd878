package com.dratetia.delivery.bean;

/**
 * EventBus notice posted by JPushReceiver and the screens. The action names the notice; the
 * order fields are filled only for the notices that need them.
 */
public class NoticeEvent {

	private String action;
	private String message;
	private String number;		//订单编号
	private String store_name;
	private String apoName;
	private String quotePrice;
	private String apoCode;

	public NoticeEvent(String action) {
		this.action = action;
	}

	public NoticeEvent(String action, String message) {
		this.action = action;
		this.message = message;
	}

	public String getAction() {
		return action;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * The dialogs are titled by the notice itself, so the title is the action ("订单过期",
	 * "订单已抢成功", ...).
	 */
	public String getTitle() {
		return action;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getApoName() {
		return apoName;
	}

	public void setApoName(String apoName) {
		this.apoName = apoName;
	}

	public String getQuotePrice() {
		return quotePrice;
	}

	public void setQuotePrice(String quotePrice) {
		this.quotePrice = quotePrice;
	}

	public String getApoCode() {
		return apoCode;
	}

	public void setApoCode(String apoCode) {
		this.apoCode = apoCode;
	}
}
