/*
 * Fraud check targets, order or payment, coded 0 and 1.
 */
package com.renvazo.oms.constant;

public enum FraudType {
	ORDER(0),
	PAYMENT(1);

	private final int value;
	
	FraudType(final int value) { this.value = value; }
	
	public int getValue() { return value; }
}
