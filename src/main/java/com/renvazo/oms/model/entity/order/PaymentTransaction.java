/*
 * Extends the base transaction record with an amount, a transaction code and a payment reference
 * id.
 */
package com.renvazo.oms.model.entity.order;

import java.math.BigDecimal;

public class PaymentTransaction extends Transaction{

	private static final long serialVersionUID = -959979815994603459L;
	private BigDecimal value;
	private String transactioncode;
	private String paymentrefid;
	
	public BigDecimal getValue() {
		return value;
	}
	public String getTransactioncode() {
		return transactioncode;
	}
	public String getPaymentrefid() {
		return paymentrefid;
	}
	/**
	 * These setters return PaymentTransaction, but the inherited setters return Transaction, so
	 * call the ones declared here first to keep the subtype in a chain.
	 */
	public PaymentTransaction setValue(BigDecimal value) {
		this.value = value;
		return this;
	}
	public PaymentTransaction setTransactioncode(String transactioncode) {
		this.transactioncode = transactioncode;
		return this;
	}
	public PaymentTransaction setPaymentrefid(String paymentrefid) {
		this.paymentrefid = paymentrefid;
		return this;
	}
	
}
