/*
 * Event data for preparing payment on an order: the order id, a numeric collection id, a payment
 * collection id, an all-or-none flag and the transactions to process. The name comes from an
 * Events constant, and the setters return this so calls can chain.
 */
package com.renvazo.oms.event.model;

import com.renvazo.oms.delegate.model.PaymentServiceTransaction;

import java.util.List;

public class PreProcessPaymentEvent extends OmsEvent {
	
	private static final long serialVersionUID = 1L;
	private String orderid;
	/**
	 * A primitive long, so it reads 0 when it is never set.
	 */
	private long collectionId;
	private String paymentCollectionId;
	/**
	 * A primitive flag, false unless setAllOrNone(true) is called.
	 */
	private boolean allOrNone;
	private List<PaymentServiceTransaction> transactions;
	
	public PreProcessPaymentEvent(Events event) {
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
	public boolean isAllOrNone() {
		return allOrNone;
	}
	public List<PaymentServiceTransaction> getTransactions() {
		return transactions;
	}
	public PreProcessPaymentEvent setOrderid(String orderid) {
		this.orderid = orderid;
		return this;
	}
	public PreProcessPaymentEvent setCollectionId(long collectionId) {
		this.collectionId = collectionId;
		return this;
	}
	public PreProcessPaymentEvent setPaymentCollectionId(String paymentCollectionId) {
		this.paymentCollectionId = paymentCollectionId;
		return this;
	}
	public PreProcessPaymentEvent setAllOrNone(boolean allOrNone) {
		this.allOrNone = allOrNone;
		return this;
	}
	public PreProcessPaymentEvent setTransactions(List<PaymentServiceTransaction> transactions) {
		this.transactions = transactions;
		return this;
	}
	
}
