package com.renvazo.oms.model.request.order;

import com.renvazo.core.validation.InputModel;

/**
 * Identifies one order by its string id within a collection. It uses the same serialVersionUID
 * value as other request classes, and each class checks it separately when deserializing.
 */
public class GetOrderRequest extends InputModel {

	
	private static final long serialVersionUID = -1034146104654695965L;
	
	/**
	 * This refers to the orderid of the order.
	 */
	private String orderid;

	/**
	 * This refers to identifier of the collection where the order is created.
	 */
	private long collectionid;

	/**
	 * This refers to user identifier who needs to view the orders.
	 */
	private String userid;

	public String getOrderid() {
		return orderid;
	}

	public long getCollectionid() {
		return collectionid;
	}

	public String getUserid() {
		return userid;
	}

	public GetOrderRequest setOrderid(String orderid) {
		this.orderid = orderid;
		return this;
	}

	public GetOrderRequest setCollectionid(long collectionid) {
		this.collectionid = collectionid;
		return this;
	}

	public GetOrderRequest setUserid(String userid) {
		this.userid = userid;
		return this;
	}

}
