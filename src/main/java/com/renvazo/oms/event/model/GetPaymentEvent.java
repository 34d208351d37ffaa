/*
 * Event data for a payment lookup: an order id, a collection id, a payment collection id and a
 * list of payment ids. The name comes from an Events constant, and the setters chain.
 */
package com.renvazo.oms.event.model;

import java.util.List;

public class GetPaymentEvent extends OmsEvent {

	private static final long serialVersionUID = 1L;

	private String orderid;
	/**
	 * A primitive, so it reads 0 unless set. It is separate from the collectionId that
	 * publishDelegateEvent puts in the message header.
	 */
	private long collectionId;
	private String paymentCollectionId;
	private List<String> paymentIds;

	public GetPaymentEvent(Events event) {
		this.name = event.getValue();
	}

	public String getOrderid() {
		return orderid;
	}

	public long getCollectionId() {
		return collectionId;
	}

	public String getPaymentCollectionId() {
		return paymentCollectionId;
	}

	public List<String> getPaymentIds() {
		return paymentIds;
	}

	public GetPaymentEvent setOrderid(String orderid) {
		this.orderid = orderid;
		return this;
	}

	public GetPaymentEvent setCollectionId(long collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public GetPaymentEvent setPaymentCollectionId(String paymentCollectionId) {
		this.paymentCollectionId = paymentCollectionId;
		return this;
	}

	public GetPaymentEvent setPaymentIds(List<String> paymentIds) {
		this.paymentIds = paymentIds;
		return this;
	}

}
