/*
 * Adds a confirmation code and a promo code to what it inherits from Response, with chained
 * setters. The PromotionType enum lists APPLY, BLOCK and ASSIGN, but nothing in this class stores
 * one.
 */
package com.renvazo.oms.delegate.model;

import java.io.Serializable;

public class Promotion extends Response implements Serializable {

	private static final long serialVersionUID = -4461356568348213963L;

	private String confirmationCode;
	private String promoCode;

	public static enum PromotionType {
		APPLY, BLOCK, ASSIGN
	}

	public String getConfirmationCode() {
		return confirmationCode;
	}

	public String getPromoCode() {
		return promoCode;
	}

	public Promotion setConfirmationCode(String confirmationCode) {
		this.confirmationCode = confirmationCode;
		return this;
	}

	public Promotion setPromoCode(String promoCode) {
		this.promoCode = promoCode;
		return this;
	}
}
