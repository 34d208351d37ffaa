/*
 * Fraud decision outcomes, for which getStatus returns codes 0 to 2 in declaration order.
 */
package com.renvazo.oms.constant;

public enum FraudStatus {
	ACCEPT(0),
	IN_REVIEW(1),
	REJECT(2);

	private int value;
	private FraudStatus(int value) { this.value = value; }
	public int getStatus() { return this.value; }
}
