/*
 * Holds the BigDecimal amounts for an order's fulfilment: estimated sale, cost and tax next to
 * actual sale, cost, tax, discount and a total sale. No arithmetic happens here, and no value is
 * derived from another, so whichever code fills these in must set the total itself and keep it
 * consistent with the parts.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

@NotNull
public class FulfilMath implements Serializable{

	/**
	 * A fixed serial version keeps stored or transmitted instances readable after compatible
	 * edits; changing it makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = 5769924529450558480L;
	/**
	 * All amounts start as null, not zero, so callers adding or comparing them must handle an
	 * unset value.
	 */
	private BigDecimal estfulfilsale;
    private BigDecimal estfulfilcost;
   	private BigDecimal estfulfiltax;
   	private BigDecimal fulfilsale;
   	private BigDecimal fulfilcost;
   	private BigDecimal fulfiltax;
   	private BigDecimal fulfildiscount;
   	private BigDecimal totalfulfilsale;
   	
   	
	public BigDecimal getEstfulfilsale() {
		return estfulfilsale;
	}
	public BigDecimal getEstfulfilcost() {
		return estfulfilcost;
	}
	public BigDecimal getEstfulfiltax() {
		return estfulfiltax;
	}
	public BigDecimal getFulfilsale() {
		return fulfilsale;
	}
	public BigDecimal getFulfilcost() {
		return fulfilcost;
	}
	public BigDecimal getFulfiltax() {
		return fulfiltax;
	}
	public BigDecimal getFulfildiscount() {
		return fulfildiscount;
	}
	public BigDecimal getTotalfulfilsale() {
		return totalfulfilsale;
	}
	public void setEstfulfilsale(BigDecimal estfulfilsale) {
		this.estfulfilsale = estfulfilsale;
	}
	public void setEstfulfilcost(BigDecimal estfulfilcost) {
		this.estfulfilcost = estfulfilcost;
	}
	public void setEstfulfiltax(BigDecimal estfulfiltax) {
		this.estfulfiltax = estfulfiltax;
	}
	public void setFulfilsale(BigDecimal fulfilsale) {
		this.fulfilsale = fulfilsale;
	}
	public void setFulfilcost(BigDecimal fulfilcost) {
		this.fulfilcost = fulfilcost;
	}
	public void setFulfiltax(BigDecimal fulfiltax) {
		this.fulfiltax = fulfiltax;
	}
	public void setFulfildiscount(BigDecimal fulfildiscount) {
		this.fulfildiscount = fulfildiscount;
	}
	public void setTotalfulfilsale(BigDecimal totalfulfilsale) {
		this.totalfulfilsale = totalfulfilsale;
	}
   	
   	
}
