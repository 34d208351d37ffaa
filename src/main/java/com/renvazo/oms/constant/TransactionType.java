/*
 * Lists transaction kinds, each bound to a fixed integer code from 0 to 16 in declaration order.
 */
package com.renvazo.oms.constant;

public enum TransactionType {		
	NONE(0),
	ADDED(1),
	REMOVED(2),
	CREATED(3),
	MODIFIED(4),
	DELETED(5),
	ORDERITEMSPLIT(6),
	PAYMENTUPDATE(7),
	FULFILMENTSUBMIT(8),
	FULFILMENTUPDATE(9),
	INVENTORY_BLOCKED(10),
	INVENTORY_RELEASED(11),
	CSR_UPDATE(12),
	EMAIL_UPDATE(13),
	FRAUD_HISTORY(14),
	PROMOTION_UPDATE(15),
	ACCOUNT_UPDATE(16);
	
	private final int value;
	private TransactionType(int value) {
		this.value = value;
	}
	
	/**
	 * Returns the code given to the constructor rather than ordinal(), though here the two
	 * coincide.
	 */
	public int getValue() {
		return value;
	}	
}
