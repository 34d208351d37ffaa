/*
 * Payment lifecycle states with codes 0 to 10 in declaration order, read through getStatus; the
 * enum offers no lookup from a code back to a constant.
 */
package com.renvazo.oms.constant;

public enum PaymentStatus {
	PREAUTHORIZED(0),
	AUTHORIZED(1),
	AUTHORIZATION_PENDING(2),
	AUTHORIZATION_CANCELED(3),
	AUTHORIZATION_CANCELED_PENDING(4),
	SETTLED(5),
	SETTLED_FULFILLED(6),
	SETTLED_PENDING(7),
	REFUNDED(8),
	REFUND_PENDING(9),
	BADDEBT(10);
	private final int value;
	private PaymentStatus(final int value) {this.value = value; }
	public int getStatus() { return this.value; }
}
