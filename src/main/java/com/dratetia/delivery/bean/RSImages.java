package com.dratetia.delivery.bean;

import java.util.List;

/**
 * Banner image of the home screen. The reply wraps them in iconlist; icon_name is the image URL
 * and icon_url the page a click opens ("" for none).
 */
public class RSImages extends Ancestor {

	private String type;
	private List<RSImages> iconlist;	//轮播图片
	private String icon_name;	//图片地址
	private String icon_url;	//点击链接

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<RSImages> getIconlist() {
		return iconlist;
	}

	public String getIcon_name() {
		return icon_name;
	}

	public String getIcon_url() {
		return icon_url;
	}
}
