/*
 * Models one payment on an order: its amount, payer name, auth token and expiry, and two growable
 * arrays holding the payment items it is split into and the transactions recorded against it.
 * addTransaction and splitItem grow those arrays by copying into a new array one slot longer. Each
 * call therefore replaces the array reference, and an array obtained earlier from a getter does
 * not show later additions.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;
import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Payment implements Serializable{

	private static final Logger LOGGER = LoggerFactory.getLogger(Payment.class);
	private static final long serialVersionUID = -6140157979386957466L;
	private String id;
	private BigDecimal value;
	private String type;
	private String format;
	private String mode;
	private String firstName;
	private String lastName;
	private String authToken;
	private String expDate;
	private PaymentItem[] paymentitems;
	private PaymentTransaction[] transaction;
	/**
	 * Appends one transaction. A null array is first replaced by a one-element array; otherwise
	 * the old entries are copied and the new one is placed last, so two calls on an empty payment
	 * leave transactions [t1, t2].
	 */
	public void addTransaction(PaymentTransaction transaction){
		
		LOGGER.debug("-- >> addTransaction()");
		if(this.transaction == null){
			this.transaction = new PaymentTransaction[]{transaction};
		} else {
			PaymentTransaction[] transactions = new PaymentTransaction[this.transaction.length + 1];
			System.arraycopy(this.transaction, 0, transactions, 0,this.transaction.length);
			transactions[transactions.length-1] = transaction;
			this.transaction=transactions;
			LOGGER.debug("--<< addTransaction()");
		}
	}
	
	// Splits the given item and appends the remainder as a new payment item.
	public void splitItem(PaymentItem item,BigDecimal amount){
		LOGGER.debug("-->> splitItem()");
		// Expects paymentitems to be non-null. The new array has one spare slot at the end for the
		// remainder item.
		PaymentItem[] newItems = new PaymentItem[this.paymentitems.length+1];
		if(this.paymentitems.length > 0){
			System.arraycopy(this.paymentitems, 0, newItems, 0,this.paymentitems.length);
		}
		// item.split keeps amount on the passed item and returns the rest. For example, an item of
		// 100 split at 30 stays at 30, and a new item of 70 is appended.
		newItems[newItems.length - 1] = item.split(amount);
		this.paymentitems = newItems;
	
		LOGGER.debug("--<< splitItem()");
	}
	
	public String getId() {
		return id;
	}
	public BigDecimal getValue() {
		return value;
	}
	public String getType() {
		return type;
	}
	public String getFormat() {
		return format;
	}
	public String getMode() {
		return mode;
	}
	public String getFirstName() {
		return firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public String getAuthToken() {
		return authToken;
	}
	public String getExpDate() {
		return expDate;
	}
	public PaymentItem[] getPaymentitems() {
		return paymentitems;
	}
	public PaymentTransaction[] getTransaction() {
		return transaction;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setValue(BigDecimal value) {
		this.value = value;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}
	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}
	public void setPaymentitems(PaymentItem[] paymentitems) {
		this.paymentitems = paymentitems;
	}
	public void setTransaction(PaymentTransaction[] transaction) {
		this.transaction = transaction;
	}
	
	
}
