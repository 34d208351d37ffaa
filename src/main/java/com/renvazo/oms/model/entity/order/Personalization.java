/*
 * Describes a personalization attached to one SKU: a message, a wrap choice, a receipt flag and
 * the price entries for it.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;

public class Personalization implements Serializable{
	private static final long serialVersionUID = -7986625854129817692L;
	private String id;
	private String skuid;
	private boolean receipt;
	private String message;
	private String wrap;
	/**
	 * Stored and returned as the same array, so a caller that edits it edits this object; it is
	 * null until set.
	 */
	private PersonalizationPriceInfo[] priceinfo;
	public String getId() {
		return id;
	}
	public String getSkuid() {
		return skuid;
	}
	public boolean isReceipt() {
		return receipt;
	}
	public String getMessage() {
		return message;
	}
	public String getWrap() {
		return wrap;
	}
	public PersonalizationPriceInfo[] getPriceinfo() {
		return priceinfo;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setSkuid(String skuid) {
		this.skuid = skuid;
	}
	public void setReceipt(boolean receipt) {
		this.receipt = receipt;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setWrap(String wrap) {
		this.wrap = wrap;
	}
	public void setPriceinfo(PersonalizationPriceInfo[] priceinfo) {
		this.priceinfo = priceinfo;
	}
	
	
}
