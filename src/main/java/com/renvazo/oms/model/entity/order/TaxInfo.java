/*
 * Holds tax figures: an estimated tax, a final tax, the rate and a taxable amount.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

@NotNull
public class TaxInfo implements Serializable{

	private static final long serialVersionUID = 3441342007297719829L;
	/**
	 * The estimate is kept beside tax, and neither overwrites the other.
	 */
	private BigDecimal esttax;
	private BigDecimal tax;
	private BigDecimal taxrate;
	/**
	 * A BigDecimal amount, unlike the boolean taxable flag in OtherCharges. Nothing here computes
	 * tax from it and the rate.
	 */
	private BigDecimal taxable;
	public BigDecimal getEsttax() {
		return esttax;
	}
	public BigDecimal getTax() {
		return tax;
	}
	public BigDecimal getTaxrate() {
		return taxrate;
	}
	public BigDecimal getTaxable() {
		return taxable;
	}
	public void setEsttax(BigDecimal esttax) {
		this.esttax = esttax;
	}
	public void setTax(BigDecimal tax) {
		this.tax = tax;
	}
	public void setTaxrate(BigDecimal taxrate) {
		this.taxrate = taxrate;
	}
	public void setTaxable(BigDecimal taxable) {
		this.taxable = taxable;
	}
	
	
	
}
