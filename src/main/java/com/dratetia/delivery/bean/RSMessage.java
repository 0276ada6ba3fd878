package com.dratetia.delivery.bean;

/**
 * Push message kept on the phone: a row of the local database (id is its row id) and an item of
 * the Paper "messages" list. Messages sort newest first by timeStamp ("yyyy-MM-dd HH:mm:ss", so
 * text order is time order).
 */
public class RSMessage implements Comparable<RSMessage> {

	private int id;
	private String type;		//newsType
	private String title;
	private String content;
	private String timeStamp;
	private String number;		//订单编号
	private String store_name;
	private String apoName;
	private String quotePrice;
	private String apoCode;
	private String url;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int compareTo(RSMessage another) {
		return another.timeStamp.compareTo(timeStamp);
	}
}
