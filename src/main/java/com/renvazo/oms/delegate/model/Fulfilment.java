/*
 * Groups the fulfilment items of one order under its order id; both are set by chained setters
 * that return this object, and the list is stored as passed, not copied.
 */
package com.renvazo.oms.delegate.model;

import java.io.Serializable;
import java.util.List;

public class Fulfilment implements Serializable {
	private static final long serialVersionUID = 1210263134921834936L;

	public Fulfilment setOrderId(String orderId) {
		this.orderId = orderId;
		return this;
	}

	public Fulfilment setFulfilmentItem(List<FulfilmentItem> fulfilmentItem) {
		this.fulfilmentItem = fulfilmentItem;
		return this;
	}

	private String orderId;
	private List<FulfilmentItem> fulfilmentItem;

	public String getOrderId() {
		return orderId;
	}

	public List<FulfilmentItem> getFulfilmentItem() {
		return fulfilmentItem;
	}

}
