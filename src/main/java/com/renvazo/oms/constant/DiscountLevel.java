/*
 * Discount scopes, each carrying a code from 0 for ITEM through 3 for SHIPPING.
 */
package com.renvazo.oms.constant;

public enum DiscountLevel {
	ITEM(0),
	ORDER(1),
	PERSONALIZATION(2),
	SHIPPING(3);

	private final int value;
	
	DiscountLevel(final int value) {this.value = value;}
	
	public int getValue() { return value; }
}
