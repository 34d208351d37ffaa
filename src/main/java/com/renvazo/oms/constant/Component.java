/*
 * Lists system components, each with an integer code equal to its declaration position, from 0 for
 * NONE through 9 for OMS.
 */
package com.renvazo.oms.constant;

public enum Component {
	NONE(0),
	INVENTORY(1),
	PAYMENT(2),
	FULFILMENT(3),
	USER(4),
	CSR(5),
	LOYALTY(6),
	FINANCE(7),
	TAX(8),
	OMS(9);

	private final int value;
	private Component(int value) { this.value = value; }
	public int getValue() { return value; }
	
}
