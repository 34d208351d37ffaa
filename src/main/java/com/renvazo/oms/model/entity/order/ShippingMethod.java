/*
 * Describes a shipping or return method by code and name, with a delivery term and store, an
 * expected shipment time and price entries that each carry a mode. SubmitToFulfilmentInfo uses it
 * for both shippingmethod and returnmethod.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;
import java.util.HashMap;

public class ShippingMethod  implements Serializable{

	private static final long serialVersionUID = -6832720171443808918L;
	private String code;
	private String name;
	private String deliveryterm;
	private String deliverystore;
	/**
	 * A primitive long, so an unset time reads as 0 rather than null.
	 */
	private long expectedshipmentdatetime;
	/**
	 * Declared as a concrete HashMap, so callers must pass a HashMap rather than any Map.
	 */
	private HashMap<String,String> otherproperties;
	private ShippingMethodPriceInfo[] priceinfo;
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public String getDeliveryterm() {
		return deliveryterm;
	}
	public String getDeliverystore() {
		return deliverystore;
	}
	public long getExpectedshipmentdatetime() {
		return expectedshipmentdatetime;
	}
	public HashMap<String, String> getOtherproperties() {
		return otherproperties;
	}
	public ShippingMethodPriceInfo[] getPriceinfo() {
		return priceinfo;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDeliveryterm(String deliveryterm) {
		this.deliveryterm = deliveryterm;
	}
	public void setDeliverystore(String deliverystore) {
		this.deliverystore = deliverystore;
	}
	public void setExpectedshipmentdatetime(long expectedshipmentdatetime) {
		this.expectedshipmentdatetime = expectedshipmentdatetime;
	}
	public void setOtherproperties(HashMap<String, String> otherproperties) {
		this.otherproperties = otherproperties;
	}
	public void setPriceinfo(ShippingMethodPriceInfo[] priceinfo) {
		this.priceinfo = priceinfo;
	}

}
