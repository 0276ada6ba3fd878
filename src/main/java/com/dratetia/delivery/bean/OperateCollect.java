/*
 * Pairs an apoCode with a collection_behavior value as two String properties; the accessors only
 * store and return them, and both start as null.
 */
package com.dratetia.delivery.bean;

public class OperateCollect extends Ancestor {

	private String apoCode;
	private String collection_behavior;

	public String getApoCode() {
		return apoCode;
	}

	public void setApoCode(String apoCode) {
		this.apoCode = apoCode;
	}

	public String getCollection_behavior() {
		return collection_behavior;
	}

	public void setCollection_behavior(String collection_behavior) {
		this.collection_behavior = collection_behavior;
	}
}
