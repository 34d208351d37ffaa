/*
 * Amounts of one discount plus optional tax info; Discount.split reads an original of this type
 * and builds a new one for each part.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Price information for discount
 */

public class DiscountPriceInfo implements Serializable {
	
	private static final long serialVersionUID = -5032800568137960573L;
	
	private BigDecimal unitdiscount;
	private BigDecimal totaldiscount;
	private BigDecimal unitcost;
	private BigDecimal totalcost;
	/**
	 * Null when there is no tax; Discount.split checks it before reading any tax value and builds
	 * tax info for parts only when the original has it.
	 */
	private TaxInfo taxinfo;
	public BigDecimal getUnitdiscount() {
		return unitdiscount;
	}
	public BigDecimal getTotaldiscount() {
		return totaldiscount;
	}
	public BigDecimal getUnitcost() {
		return unitcost;
	}
	public BigDecimal getTotalcost() {
		return totalcost;
	}
	
	public TaxInfo getTaxinfo() {
		return taxinfo;
	}
	public void setUnitdiscount(BigDecimal unitdiscount) {  this.unitdiscount = unitdiscount;}
	public void setTotaldiscount(BigDecimal totaldiscount) { this.totaldiscount = totaldiscount;}
	public void setUnitcost(BigDecimal unitcost) { this.unitcost = unitcost;}
	public void setTotalcost(BigDecimal totalcost) { this.totalcost = totalcost;}

	public void setTaxinfo(TaxInfo taxinfo) { this.taxinfo = taxinfo;}

}
