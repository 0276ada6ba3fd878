/*
 * Carries a review of an order: the order number, the review text and the star rating as a string,
 * each with a plain getter and setter.
 */
package com.dratetia.delivery.bean;

public class CommentApo extends Ancestor {
	private String order_no;
	private String commentContent;
	private String commentStar;
	public String getCommentStar() {
		return commentStar;
	}
	public void setCommentStar(String commentStar) {
		this.commentStar = commentStar;
	}
	public String getOrder_no() {
		return order_no;
	}
	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
}
