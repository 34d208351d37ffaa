/*
 * Extends Transaction with the id of the order item it concerns and one Math entry. Both setters
 * return this so that calls can be chained.
 */
package com.renvazo.oms.model.entity.order;

public class OrderTransaction extends Transaction{

	private static final long serialVersionUID = -3893299565637552518L;

	private String orderitemid;
	private Math math;

	public String getOrderitemid() {
		return orderitemid;
	}

	public Math getMath() {
		return math;
	}

	public OrderTransaction setOrderitemid(String orderitemid) {
		this.orderitemid = orderitemid;
		return this;
	}

	public OrderTransaction setMath(Math math) {
		this.math = math;
		return this;
	}

}
