package com.renvazo.oms.constant;

/**
 * Each constant fixes its code from 0 to 3. Reordering changes ordinal() but not getValue().
 */
public enum FulfilmentType {
	DIGITAL(0),		// e.g. emails, texts
	PHYSICAL(1),	    // e.g. mailed materials
	INSTORE(2),		// in-store pickup
	RETURN(3);		// item returned

	private final int value;

	FulfilmentType(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
