/*
 * Represents one portion of a payment, with its status, amount, reference and transaction ids, and
 * an in-process flag. Setters return this so that copies can be assembled in one chain, which
 * split relies on.
 */
package com.renvazo.oms.model.entity.order;

import com.renvazo.oms.constant.PaymentStatus;
import com.renvazo.oms.delegate.model.PaymentServiceTransaction;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaymentItem implements Serializable{
	private static final Logger LOGGER = LoggerFactory.getLogger(PaymentItem.class);
	private static final long serialVersionUID = -8150429304766014123L;
	private String id;
	private PaymentStatus status;
	private BigDecimal value;
	private String paymentrefid;
	/**
	 * Shared rather than copied when split creates a new item, so both items see changes to the
	 * same map.
	 */
	private HashMap<String,String> otherproperties;
	private String transactionid;
	private boolean inprocess;
	private PaymentServiceTransaction.Type transactiontype;	
	
	// Keeps the given value on this item and returns a copy holding the remainder.
	public PaymentItem split(BigDecimal value){
		LOGGER.debug("-- >> PaymentItem split()");
		// The remainder is this.value minus the given value, and a larger given value gives a
		// negative remainder: 100 split at 130 leaves -30. The id is not copied, and inprocess
		// starts false on the new item.
		PaymentItem pi = new PaymentItem().setOtherproperties(this.otherproperties).setPaymentrefid(this.paymentrefid).setStatus(this.status).setTransactionid(this.transactionid).setValue(this.value.subtract(value)).setTransactiontype(this.transactiontype);
		// Set only after the remainder is computed, because the subtraction needs the old value.
		this.value = value;
		LOGGER.debug("-- << PaymentItem split()");
		return pi;
	}
	
	public String getId() {
		return id;
	}

	public PaymentStatus getStatus() {
		return status;
	}

	public BigDecimal getValue() {
		return value;
	}

	public String getPaymentrefid() {
		return paymentrefid;
	}

	public HashMap<String, String> getOtherproperties() {
		return otherproperties;
	}

	public String getTransactionid() {
		return transactionid;
	}

	public boolean isInprocess() {
		return inprocess;
	}

	public PaymentServiceTransaction.Type getTransactiontype() {
		return transactiontype;
	}

	public PaymentItem setId(String id) {
		this.id = id;
		return this;
	}

	public PaymentItem setStatus(PaymentStatus status) {
		this.status = status;
		return this;
	}

	public PaymentItem setValue(BigDecimal value) {
		this.value = value;
		return this;
	}

	public PaymentItem setPaymentrefid(String paymentrefid) {
		this.paymentrefid = paymentrefid;
		return this;
	}

	public PaymentItem setOtherproperties(HashMap<String, String> otherproperties) {
		this.otherproperties = otherproperties;
		return this;
	}

	public PaymentItem setTransactionid(String transactionid) {
		this.transactionid = transactionid;
		return this;
	}

	public PaymentItem setInprocess(boolean inprocess) {
		this.inprocess = inprocess;
		return this;
	}

	public PaymentItem setTransactiontype(PaymentServiceTransaction.Type transactiontype) {
		this.transactiontype = transactiontype;
		return this;
	}



	
	
}
