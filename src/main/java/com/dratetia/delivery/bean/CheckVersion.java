package com.dratetia.delivery.bean;

/**
 * Latest app version from the server, and the body of a feedback request (feedback_content).
 */
public class CheckVersion extends Ancestor {

	private String version;		//最新版本号 (versionCode)
	private String name;		//apk 文件名
	private String url;			//apk 下载地址
	private String instructions;	//更新说明
	private String coerce;		//是否强制更新 是/否
	private String feedback_content;	//意见反馈内容

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public String getCoerce() {
		return coerce;
	}

	public String getFeedback_content() {
		return feedback_content;
	}

	public void setFeedback_content(String feedback_content) {
		this.feedback_content = feedback_content;
	}
}
