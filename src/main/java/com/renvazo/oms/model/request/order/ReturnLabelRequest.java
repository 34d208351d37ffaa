/*
 * Identifies one item within an order and a collection, for a return-label request.
 */
package com.renvazo.oms.model.request.order;

import com.renvazo.core.validation.InputModel;

public class ReturnLabelRequest extends InputModel {

	private static final long serialVersionUID = -1034146104654695965L;

	private String orderId;
	/**
	 * orderId and itemId are strings that stay null until set, while collectionId is a primitive
	 * long that reads 0.
	 */
	private long collectionId;
	private String itemId;

	
	
	public String getOrderId() {
		return orderId;
	}

	public long getCollectionId() {
		return collectionId;
	}

	public String getItemId() {
		return itemId;
	}

	public ReturnLabelRequest setOrderId(String orderId) {
		this.orderId = orderId;
		return this;
	}

	public ReturnLabelRequest setCollectionId(long collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public ReturnLabelRequest setItemId(String itemId) {
		this.itemId = itemId;
		return this;
	}


}
