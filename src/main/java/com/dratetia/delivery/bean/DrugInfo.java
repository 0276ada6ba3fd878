package com.dratetia.delivery.bean;

/**
 * One drug of an order's prescription (ApoOrder.druginfoList).
 */
public class DrugInfo extends Ancestor {

	private String drug_name;	//药品名称
	private String drug_num;	//数量
	private String price;		//价格

	public String getDrug_name() {
		return drug_name;
	}

	public String getDrug_num() {
		return drug_num;
	}

	public String getPrice() {
		return price;
	}
}
