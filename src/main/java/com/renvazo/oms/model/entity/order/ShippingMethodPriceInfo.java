/*
 * Holds the money side of a shipping method for one mode: estimated and final price and cost, a
 * conversion ratio, tax details and discounts. Estimates and final figures sit in separate fields,
 * and nothing here copies one into the other.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class ShippingMethodPriceInfo implements Serializable{
	
	private static final long serialVersionUID = 3219191679547806766L;
	
	private String mode;
	/**
	 * An estimated figure. The final price and cost below stay null until they are set separately.
	 */
	private BigDecimal estprice;
	private BigDecimal conversionratio;
	private TaxInfo taxinfo;
	private BigDecimal estcost;
	private BigDecimal price;
	private BigDecimal cost;
	/**
	 * An array of discounts, stored and returned by reference.
	 */
	private Discount[] discountinfo;
	
	public String getMode() {
		return mode;
	}
	public BigDecimal getEstprice() {
		return estprice;
	}
	public BigDecimal getConversionratio() {
		return conversionratio;
	}
	public TaxInfo getTaxinfo() {
		return taxinfo;
	}
	public BigDecimal getEstcost() {
		return estcost;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public BigDecimal getCost() {
		return cost;
	}
	public Discount[] getDiscountinfo() {
		return discountinfo;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setEstprice(BigDecimal estprice) {
		this.estprice = estprice;
	}
	public void setConversionratio(BigDecimal conversionratio) {
		this.conversionratio = conversionratio;
	}
	public void setTaxinfo(TaxInfo taxinfo) {
		this.taxinfo = taxinfo;
	}
	public void setEstcost(BigDecimal estcost) {
		this.estcost = estcost;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}
	public void setDiscountinfo(Discount[] discountinfo) {
		this.discountinfo = discountinfo;
	}
	

}
