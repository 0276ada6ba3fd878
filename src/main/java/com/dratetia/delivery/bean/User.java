package com.dratetia.delivery.bean;

/**
 * Member sent at login (phone, code, invite code, push ids) and when completing the profile (name,
 * sex). The login reply carries user_id, name and sex.
 */
public class User extends Ancestor {

	private String phone_number;	//手机号
	private String new_val_number;	//验证码
	private String invite_code;		//推荐码
	private String baidu_id;
	private String channel_id;
	private String name;	//姓
	private String sex;		//男/女
	private String user_id;

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public String getNew_val_number() {
		return new_val_number;
	}

	public void setNew_val_number(String new_val_number) {
		this.new_val_number = new_val_number;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public String getBaidu_id() {
		return baidu_id;
	}

	public void setBaidu_id(String baidu_id) {
		this.baidu_id = baidu_id;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUser_id() {
		return user_id;
	}
}
