/*
 * Carries the cost, price, tax and discount figures of a personalization for one mode, in unit and
 * total forms, along with a conversion ratio. The values are only stored: nothing here derives a
 * total from a unit figure or applies the ratio, so callers must keep them consistent.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;
import java.math.BigDecimal;

public class PersonalizationPriceInfo implements Serializable{

	private static final long serialVersionUID = 3978078637305279746L;
	private String mode;
	private BigDecimal conversionratio;
	private BigDecimal unitpersonalizationcost;
	/**
	 * A single tax breakdown for this entry, unlike discount, which can hold several entries.
	 */
	private TaxInfo taxinfo;
	private BigDecimal totalpersonalizationcost;
	private BigDecimal unitpersonalizationprice;
	private BigDecimal totalpersonalizationprice;
	/**
	 * An array set and returned by reference; it is null until set.
	 */
	private Discount[] discount;
	public String getMode() {
		return mode;
	}
	public BigDecimal getConversionratio() {
		return conversionratio;
	}
	public BigDecimal getUnitpersonalizationcost() {
		return unitpersonalizationcost;
	}
	public TaxInfo getTaxinfo() {
		return taxinfo;
	}
	public BigDecimal getTotalpersonalizationcost() {
		return totalpersonalizationcost;
	}
	public BigDecimal getUnitpersonalizationprice() {
		return unitpersonalizationprice;
	}
	public BigDecimal getTotalpersonalizationprice() {
		return totalpersonalizationprice;
	}
	public Discount[] getDiscount() {
		return discount;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setConversionratio(BigDecimal conversionratio) {
		this.conversionratio = conversionratio;
	}
	public void setUnitpersonalizationcost(BigDecimal unitpersonalizationcost) {
		this.unitpersonalizationcost = unitpersonalizationcost;
	}
	public void setTaxinfo(TaxInfo taxinfo) {
		this.taxinfo = taxinfo;
	}
	public void setTotalpersonalizationcost(BigDecimal totalpersonalizationcost) {
		this.totalpersonalizationcost = totalpersonalizationcost;
	}
	public void setUnitpersonalizationprice(BigDecimal unitpersonalizationprice) {
		this.unitpersonalizationprice = unitpersonalizationprice;
	}
	public void setTotalpersonalizationprice(BigDecimal totalpersonalizationprice) {
		this.totalpersonalizationprice = totalpersonalizationprice;
	}
	public void setDiscount(Discount[] discount) {
		this.discount = discount;
	}
	
	
	
	
}
