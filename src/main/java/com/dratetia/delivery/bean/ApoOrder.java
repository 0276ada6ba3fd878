/*
 * Holds one delivery order: pharmacist and store details, delivery and patient contact data,
 * timestamps, prices and review fields, all as strings, plus the store record and the
 * prescription's drug list. getStateString turns the order_state code into a display label. The
 * class also nests a list of its own type in disOrderList, so one instance can carry either a
 * single order or a set of them. Fields given an initial "" read as empty strings until set; the
 * rest read as null.
 */
package com.dratetia.delivery.bean;

import java.util.List;

public class ApoOrder extends Ancestor {
	/**
	 * Fields initialized to "" return an empty string when never set, unlike the fields declared
	 * without a value, which return null.
	 */
	private String apoName = ""; // (string) 药师姓名
	private String apoCode = ""; // (string) 药师id
	private String apoTelephone = ""; // 药师联系电话
	private String store_name = "";// (string ) 处方所在门店名称
	private String store_code = "";// (string ) 处方所在门店编码
	private String address = ""; // 配送地址
	private String memAddress = "";
	private String distance = ""; // 配送距离
	private String memTelephone = ""; // 患者电话
	/**
	 * Times are kept as strings in whatever form they are set; nothing in this class parses them.
	 */
	private String disOrderTime = ""; // 配送单据创建时间
	private String disAuditTime = "";// 配送单据审核时间
	private String transaction_time = ""; // 配送完成时间
	/**
	 * Read by getStateString, where the "" default maps to the cancelled label.
	 */
	private String order_state = "";
	private String cancle = ""; // 0:未取消配送单据(不显示)，1:已取消(显示)
	private DrugStore drugStore;// 门店信息（铺货记录需要展示）
	/**
	 * The getter returns this same list instance, so callers that change it change the order's
	 * drug list.
	 */
	private List<DrugInfo> druginfoList;// 处方内药品信息
	private String complainstate; 
	private String comment_state;
	/**
	 * Orders of this same type, so the object can serve as a container for a list of orders next
	 * to data_sign and data_number.
	 */
	private List<ApoOrder> disOrderList;
	private String data_sign;
	private String data_number;
	private String order_id = "";//配送单据id
	private String order_no = "";//处方编号
	private String photoKey;//头像
	private String apoCollect;//药房是否收藏 0:否  1:是
	private String available;//药房是否上下班 0:否  1:是    上班/下班
	private String quotePrice;//标价
	private String stint;//限时购标识 0:否 1:是
	private String commentcontent;//评论内容
	private String commentstar;//患者总体评价，1-5星
	private String apostar;//患者对药师的评价，1-5星
	private String voucher_price;//代金卷
	private String credits;//积分
	/**
	 * Prices, credits and ratings are held as strings; nothing in this class parses or checks
	 * them.
	 */
	private String total_price= "";//总价
	private String fact_price;//实际付款
	private String memName ;//用户名
	private String note;//处方备注
	public String getApoCollect() {
		return apoCollect;
	}
	public void setApoCollect(String apoCollect) {
		this.apoCollect = apoCollect;
	}
	public String getAvailable() {
		return available;
	}
	public void setAvailable(String available) {
		this.available = available;
	}
	public String getMemName() {
		return memName;
	}
	public void setMemName(String memName) {
		this.memName = memName;
	}
	public String getFact_price() {
		return fact_price;
	}
	public void setFact_price(String fact_price) {
		this.fact_price = fact_price;
	}
	public String getVoucher_price() {
		return voucher_price;
	}
	public void setVoucher_price(String voucher_price) {
		this.voucher_price = voucher_price;
	}
	public String getCredits() {
		return credits;
	}
	public void setCredits(String credits) {
		this.credits = credits;
	}
	public String getStint() {
		return stint;
	}
	public void setStint(String stint) {
		this.stint = stint;
	}
	public DrugStore getDrugStore() {
		return drugStore;
	}
	public void setDrugStore(DrugStore drugStore) {
		this.drugStore = drugStore;
	}
	public List<DrugInfo> getDruginfoList() {
		return druginfoList;
	}
	public void setDruginfoList(List<DrugInfo> druginfoList) {
		this.druginfoList = druginfoList;
	}
	public String getComplainstate() {
		return complainstate;
	}
	public void setComplainstate(String complainstate) {
		this.complainstate = complainstate;
	}
	public String getComment_state() {
		return comment_state;
	}
	public void setComment_state(String comment_state) {
		this.comment_state = comment_state;
	}
	public List<ApoOrder> getDisOrderList() {
		return disOrderList;
	}
	public void setDisOrderList(List<ApoOrder> disOrderList) {
		this.disOrderList = disOrderList;
	}
	public String getData_sign() {
		return data_sign;
	}
	public void setData_sign(String data_sign) {
		this.data_sign = data_sign;
	}
	public String getData_number() {
		return data_number;
	}
	public void setData_number(String data_number) {
		this.data_number = data_number;
	}
	public String getApoName() {
		return apoName;
	}
	public void setApoName(String apoName) {
		this.apoName = apoName;
	}
	public String getApoCode() {
		return apoCode;
	}
	public void setApoCode(String apoCode) {
		this.apoCode = apoCode;
	}
	public String getApoTelephone() {
		return apoTelephone;
	}
	public void setApoTelephone(String apoTelephone) {
		this.apoTelephone = apoTelephone;
	}
	public String getStore_name() {
		return store_name;
	}
	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}
	public String getStore_code() {
		return store_code;
	}
	public void setStore_code(String store_code) {
		this.store_code = store_code;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getMemAddress() {
		return memAddress;
	}
	public void setMemAddress(String memAddress) {
		this.memAddress = memAddress;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getMemTelephone() {
		return memTelephone;
	}
	public void setMemTelephone(String memTelephone) {
		this.memTelephone = memTelephone;
	}
	public String getDisOrderTime() {
		return disOrderTime;
	}
	public void setDisOrderTime(String disOrderTime) {
		this.disOrderTime = disOrderTime;
	}
	public String getDisAuditTime() {
		return disAuditTime;
	}
	public void setDisAuditTime(String disAuditTime) {
		this.disAuditTime = disAuditTime;
	}
	public String getTransaction_time() {
		return transaction_time;
	}
	public void setTransaction_time(String transaction_time) {
		this.transaction_time = transaction_time;
	}
	public String getPhotoKey() {
		return photoKey;
	}
	public void setPhotoKey(String photoKey) {
		this.photoKey = photoKey;
	}
	public String getCommentstar() {
		return commentstar;
	}
	public void setCommentstar(String commentstar) {
		this.commentstar = commentstar;
	}
	public String getApostar() {
		return apostar;
	}
	public void setApostar(String apostar) {
		this.apostar = apostar;
	}
	public String getCommentcontent() {
		return commentcontent;
	}
	public void setCommentcontent(String commentcontent) {
		this.commentcontent = commentcontent;
	}
	/**
	 * @return order_state
	 */
	public String getOrder_state() {
		return order_state;
	}

	public String getStateString(){
		// Maps order_state codes to labels: "0" awaiting confirmation, "1" in service, "2"
		// completed, "3" rejected. Any other value, including the "" default and null, gives the
		// cancelled label. Calling equals on the constant keeps a null state from throwing.
		return "0".equals(order_state)?"待确认":"1".equals(order_state)?"服务中":"2".equals(order_state)?"已完成":"3".equals(order_state)?"已拒绝":"已取消";
	}
	
	/**
	 * @param order_state
	 *            要设置的 order_state
	 */
	public void setOrder_state(String order_state) {
		// Setting this changes what getStateString returns.
		this.order_state = order_state;
	}

	/**
	 * @return cancle
	 */
	public String getCancle() {
		return cancle;
	}

	/**
	 * @param cancle
	 *            要设置的 cancle
	 */
	public void setCancle(String cancle) {
		this.cancle = cancle;
	}

	/**
	 * @return order_id
	 */
	public String getOrder_id() {
		return order_id;
	}

	/**
	 * @param order_id
	 *            要设置的 order_id
	 */
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	/**
	 * @return order_no
	 */
	public String getOrder_no() {
		return order_no;
	}

	/**
	 * @param order_no
	 *            要设置的 order_no
	 */
	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	/**
	 * @return total_price
	 */
	public String getTotal_price() {
		return total_price;
	}

	/**
	 * @param total_price
	 *            要设置的 total_price
	 */
	public void setTotal_price(String total_price) {
		// total_price starts as "", while fact_price, voucher_price and credits start as null.
		this.total_price = total_price;
	}
	public String getQuotePrice() {
		return quotePrice;
	}
	public void setQuotePrice(String quotePrice) {
		this.quotePrice = quotePrice;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
}
