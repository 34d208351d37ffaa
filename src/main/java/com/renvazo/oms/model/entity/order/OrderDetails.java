/*
 * Serializable holder for an order's discounts, tax entries, other charges and fulfilment info,
 * with plain getters and setters and no logic of its own. Arrays are stored and returned as given,
 * by reference.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;

public class OrderDetails implements Serializable {

	private static final long serialVersionUID = 280121494245003938L;

	private Discount[] discounts;

	private FulfilmentInfo fulfilmentinfo;

	private OrderTaxInfo[] ordertaxinfo;

	private OtherCharges[] otherCharges;

	public Discount[] getDiscounts() {
		return discounts;
	}

	public FulfilmentInfo getFulfilmentinfo() {
		return fulfilmentinfo;
	}

	public OrderTaxInfo[] getOrdertaxinfo() {
		return ordertaxinfo;
	}

	public OtherCharges[] getOtherCharges() {
		return otherCharges;
	}

	public void setDiscounts(Discount[] discounts) {
		this.discounts = discounts;
	}

	public void setFulfilmentinfo(FulfilmentInfo fulfilmentinfo) {
		this.fulfilmentinfo = fulfilmentinfo;
	}

	public void setOrdertaxinfo(OrderTaxInfo[] ordertaxinfo) {
		this.ordertaxinfo = ordertaxinfo;
	}

	public void setOtherCharges(OtherCharges[] otherCharges) {
		this.otherCharges = otherCharges;
	}

}
