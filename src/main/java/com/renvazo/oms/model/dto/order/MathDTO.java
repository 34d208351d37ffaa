package com.renvazo.oms.model.dto.order;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.renvazo.oms.validator.constraints.bigdecimal.BigDecimalValidate;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class contains all the price list aspects and other aspects or an order
 * or an payment item.
 */
@ApiModel(value = "Math", description = "This model performs various mathematical calculations on an order or an order item.")
@NotNull
public class MathDTO implements Serializable {

	/**
	 * Changing this value makes previously serialized MathDTO instances fail to deserialize.
	 */
	private static final long	serialVersionUID	= 7913575564821698804L;

	private static final Logger LOGGER = LoggerFactory.getLogger(MathDTO.class);
	/**
	 * PaymentItem id
	 */
	@NotNull
	@ApiModelProperty(value = "${MathDTO.paymentid.ApiModelProperty.value}", name = "paymentid", dataType = "String", required = true, example = "Payment1", readOnly = false, allowEmptyValue = false)
	private String							paymentid;

	/**
	 * Mode
	 */
	@ApiModelProperty(value = "${MathDTO.mode.ApiModelProperty.value}", name = "mode", dataType = "String", required = false, example = "CASH", readOnly = false, allowEmptyValue = false)
	private String							mode;

	/**
	 * FullFillMath information for multiple Fulfillments
	 */
	@ApiModelProperty(value = "${MathDTO.fulfilmath.ApiModelProperty.value}", name = "fulfilmath", dataType = "FulfilMathDTO", required = false, readOnly = false, allowEmptyValue = false)
	private FulfilMathDTO					fulfilmath;

	/**
	 * Sale price of a product
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${MathDTO.sale.ApiModelProperty.value}", name = "sale", dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal						sale;

	/**
	 * Cost price of a product
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${MathDTO.cost.ApiModelProperty.value}", name = "cost", dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal						cost;

	/**
	 * Sale discount price of a product
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${MathDTO.discount.ApiModelProperty.value}", name = "discount", dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal						discount;

	/**
	 * Cost discount price of a product
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${MathDTO.discountcost.ApiModelProperty.value}", name = "discountcost", dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal						discountcost;

	/**
	 * Sale personalization price of a product
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${MathDTO.personalizationsale.ApiModelProperty.value}", name = "personalizationsale", dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal						personalizationsale;

	/**
	 * Cost personalization price of a product
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${MathDTO.personalizationcost.ApiModelProperty.value}", name = "personalizationcost", dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal						personalizationcost;

	/**
	 * Personalization discount price of a product
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${MathDTO.personalizationdiscount.ApiModelProperty.value}", name = "personalizationdiscount", dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal						personalizationdiscount;

	/**
	 * Sub Total price of a product
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${MathDTO.totalsale.ApiModelProperty.value}", name = "totalsale", dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal						totalsale;

	/**
	 * Estimated Tax Price of a product
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${MathDTO.esttax.ApiModelProperty.value}", name = "esttax", dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal						esttax;

	/**
	 * Tax Price of a product
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${MathDTO.tax.ApiModelProperty.value}", name = "tax", dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal						tax;

	/**
	 * Taxable amount of a product
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${MathDTO.taxable.ApiModelProperty.value}", name = "taxable", dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal						taxable;

	/**
	 * Round Off Price of a product
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${MathDTO.roundoff.ApiModelProperty.value}", name = "roundoff", dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal						roundoff;

	/**
	 * Other charges
	 */
	@ApiModelProperty(value = "${MathDTO.otherCharges.ApiModelProperty.value}", name = "otherCharges", dataType = "BigDecimal", required = false, example = "0.05", readOnly = false, allowEmptyValue = true)
	private BigDecimal						otherCharges;

	/**
	 * tax on other charges
	 */
	@ApiModelProperty(value = "${MathDTO.taxOnOtherCharges.ApiModelProperty.value}", name = "taxOnOtherCharges", dataType = "BigDecimal", required = false, example = "0.05", readOnly = false, allowEmptyValue = true)
	private BigDecimal						taxOnOtherCharges;

	/**
	 * other charges with tax
	 */
	@ApiModelProperty(value = "${MathDTO.otherChargesIncludingTax.ApiModelProperty.value}", name = "otherChargesIncludingTax", dataType = "BigDecimal", required = false, example = "0.05", readOnly = false, allowEmptyValue = true)
	private BigDecimal						otherChargesIncludingTax;

	/**
	 * This method adds this object math's values to the arg math's values and
	 * returns the updated arg math
	 * 
	 * @param argMath the math to add to
	 * @return the updated arg math, or null if it was null
	 */
	public MathDTO addTo(MathDTO argMath) {
		
		// Merges this object into argMath in place and returns that same instance. Amounts are
		// summed, but paymentid and mode are overwritten. A null argMath is returned unchanged and
		// this object is left untouched.
		LOGGER.debug("-- >> MathDTO addTo()");
		if(argMath!=null) {
			// Mode and paymentid are not combined: argMath takes this object's values, including
			// null. When several objects are added in turn, the last one wins.
			argMath.setMode(this.mode);
			argMath.setPaymentid(this.paymentid);
			// For each of the twelve core amounts, a null on either side counts as zero, so after
			// this block none of them is null on argMath. Example: argMath sale null plus this
			// sale 2.50 gives 2.50.
			argMath.setSale(calNewValue(argMath.getSale(), this.sale));
			argMath.setCost(calNewValue(argMath.getCost(), this.cost));
			argMath.setDiscount(calNewValue(argMath.getDiscount(), this.discount));
			argMath.setDiscountcost(calNewValue(argMath.getDiscountcost(), this.discountcost));
			argMath.setPersonalizationsale(calNewValue(argMath.getPersonalizationsale(), this.personalizationsale));
			argMath.setPersonalizationcost(calNewValue(argMath.getPersonalizationcost(), this.personalizationcost));
			argMath.setPersonalizationdiscount(calNewValue(argMath.getPersonalizationdiscount(), this.personalizationdiscount));
			argMath.setTotalsale(calNewValue(argMath.getTotalsale(), this.totalsale));
			argMath.setEsttax(calNewValue(argMath.getEsttax(), this.esttax));
			argMath.setTax(calNewValue(argMath.getTax(), this.tax));
			argMath.setTaxable(calNewValue(argMath.getTaxable(), this.taxable));
			argMath.setRoundoff(calNewValue(argMath.getRoundoff(), this.roundoff));
			
			// An optional charge is accumulated only when argMath already holds a value for it. If
			// argMath has null, it stays null and this object's value is not carried over.
			if(argMath.getOtherCharges()!=null) {
				argMath.setOtherCharges(calNewValue(argMath.getOtherCharges(), this.otherCharges));
			}
			if(argMath.getTaxOnOtherCharges()!=null) {
				argMath.setTaxOnOtherCharges(calNewValue(argMath.getTaxOnOtherCharges(), this.taxOnOtherCharges));
			}
			if(argMath.getOtherChargesIncludingTax()!=null) {
				argMath.setOtherChargesIncludingTax(calNewValue(argMath.getOtherChargesIncludingTax(), this.otherChargesIncludingTax));
			}
			
			// An empty FulfilMathDTO stands in for a missing one so the nested addTo below always
			// has a target.
			if(argMath.getFulfilmath()==null) {
				argMath.setFulfilmath(new FulfilMathDTO());
			}
            
			// This also changes this object: after addTo, its fulfilmath is never null.
			if(this.fulfilmath==null) {
				this.fulfilmath = new FulfilMathDTO();
			}
			
			// The nested amounts are merged by FulfilMathDTO.addTo, and its result replaces
			// argMath's fulfilmath.
			argMath.setFulfilmath(this.fulfilmath.addTo(argMath.getFulfilmath()));
		}
		LOGGER.debug("-- << MathDTO.addTo()");
		return argMath;
	}

	/**
	 * Null-tolerant sum: either operand may be null and counts as zero, so null plus null gives 0.
	 * BigDecimal.add keeps the larger scale, e.g. 1.5 plus 2.25 gives 3.75.
	 */
	private static BigDecimal calNewValue(BigDecimal val, BigDecimal add) {
		if (val == null) {
			val = BigDecimal.ZERO;
		}
		if (add == null) {
			add = BigDecimal.ZERO;
		}
		return val.add(add);
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Only the amount fields feed the hash; paymentid, mode and fulfilmath do not.
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
		hashCodeBuilder.append(FulfilMathDTO.scaleFree(this.sale));
		hashCodeBuilder.append(FulfilMathDTO.scaleFree(this.cost));
		hashCodeBuilder.append(FulfilMathDTO.scaleFree(this.discount));
		hashCodeBuilder.append(FulfilMathDTO.scaleFree(this.discountcost));
		hashCodeBuilder.append(FulfilMathDTO.scaleFree(this.personalizationsale));
		hashCodeBuilder.append(FulfilMathDTO.scaleFree(this.personalizationcost));
		hashCodeBuilder.append(FulfilMathDTO.scaleFree(this.personalizationdiscount));
		hashCodeBuilder.append(FulfilMathDTO.scaleFree(this.totalsale));
		hashCodeBuilder.append(FulfilMathDTO.scaleFree(this.esttax));
		hashCodeBuilder.append(FulfilMathDTO.scaleFree(this.tax));
		hashCodeBuilder.append(FulfilMathDTO.scaleFree(this.roundoff));
		
		return hashCodeBuilder.toHashCode();
	}

	@Override
	public boolean equals(Object obj) {

		// Equality needs the exact same class, so an instance of a subclass is never equal to a
		// MathDTO.
		if (this == obj) {
			return true;
		}

		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		// The cast inside compareMathFields relies on the class check above.
		return compareMathFields(obj);
	}

	/**
	 * Amounts are compared with compareTo, so scale is ignored and 1.5 matches 1.50. A core amount
	 * or fulfilmath that is null on one object only makes them unequal. Paymentid and mode take no
	 * part.
	 */
	private boolean compareMathFields(Object obj) {
		LOGGER.debug("-- >> MathDTO.compareMathFields()");
		boolean isEqual = true;
		MathDTO rhs = (MathDTO) obj;
		// Every group is evaluated even after a mismatch; a later group can only turn isEqual
		// false, never back to true.
		if (!FulfilMathDTO.isSameValue(this.sale, rhs.sale) || !FulfilMathDTO.isSameValue(this.cost, rhs.cost) || !FulfilMathDTO.isSameValue(this.discount, rhs.discount)) {
			isEqual = false;
		}
		if (!FulfilMathDTO.isSameValue(this.discountcost, rhs.discountcost) || !FulfilMathDTO.isSameValue(this.personalizationsale, rhs.personalizationsale) || !FulfilMathDTO.isSameValue(this.personalizationcost, rhs.personalizationcost)) {
			isEqual = false;
		}
		if (!FulfilMathDTO.isSameValue(this.personalizationdiscount, rhs.personalizationdiscount) || !FulfilMathDTO.isSameValue(this.totalsale, rhs.totalsale) || !FulfilMathDTO.isSameValue(this.esttax, rhs.esttax)) {
			isEqual = false;
		}
		// fulfilmath is compared through FulfilMathDTO.equals.
		if (!FulfilMathDTO.isSameValue(this.tax, rhs.tax) || !FulfilMathDTO.isSameValue(this.roundoff, rhs.roundoff) || !Objects.equals(this.fulfilmath, rhs.fulfilmath)) {
			isEqual = false;
		}
		isEqual = compareOtherCharges(isEqual, rhs);
		LOGGER.debug("-- << MathDTO.compareMathFields()");
		return isEqual;
	}

	/**
	 * Takes the result so far and can only lower it to false. Two charges are compared by value
	 * only when both sides are set.
	 */
	private boolean compareOtherCharges(boolean isEqual,MathDTO rhs) {
		if (this.otherCharges != null && rhs.otherCharges != null
				&& this.otherCharges.compareTo(rhs.otherCharges) != 0) {
			isEqual = false;
		}
		if (this.taxOnOtherCharges != null && rhs.taxOnOtherCharges != null
				&& this.taxOnOtherCharges.compareTo(rhs.taxOnOtherCharges) != 0) {
			isEqual = false;
		}
		if ((this.otherChargesIncludingTax != null && rhs.otherChargesIncludingTax != null && this.otherChargesIncludingTax.compareTo(rhs.otherChargesIncludingTax) != 0)) {
			isEqual = false;
		}
		return isEqual;
	}

	/**
	 * This method is used to identify if the math applied is null or not. If all
	 * the required attributes of math are not null it returns false else true.
	 */
	@JsonIgnore
	public boolean isNull() {
		// Returns true when any of the required amounts, fulfilmath, or any of the six checked
		// fulfilmath fields is null. Taxable and the optional charges are not checked. JsonIgnore
		// keeps this out of the JSON as a property.
		boolean isNull = false;
		if (this.sale == null || this.cost == null || this.discount == null) {
			isNull = true;
		}
		if (this.discountcost == null || this.personalizationcost == null || this.personalizationsale == null) {
			isNull = true;
		}
		if (this.totalsale == null || this.esttax == null || this.tax == null) {
			isNull = true;
		}
		if (this.personalizationdiscount == null || this.roundoff == null) {
			isNull = true;
		}
		
		// The fulfilmath check can only turn the result to true, never back to false.
		isNull = fulfilMathNullCheck(isNull);

		return isNull;
	}

	/**
	 * A missing fulfilmath counts as null in its own right.
	 */
	private boolean fulfilMathNullCheck(boolean isNull) {
		LOGGER.debug("-- >> fulfilMathNullCheck()");
		if(this.fulfilmath!=null) {
			if(fulfilmath.getEstfulfilcost()==null || fulfilmath.getEstfulfiltax()==null || fulfilmath.getEstfulfilsale()==null) {
				isNull = true;
			}
			if(fulfilmath.getFulfilcost()==null || fulfilmath.getFulfilsale()==null || fulfilmath.getFulfildiscount()==null) {
				isNull = true;
			}
		} else {
			// Without a fulfilmath there is nothing to inspect, so the math is treated as
			// incomplete.
			isNull = true;
		}
		LOGGER.debug("-- << fulfilMathNullCheck()");
		return isNull;
	}

	/**
	 * @return the paymentid
	 */
	public String getPaymentid() {
		return paymentid;
	}

	/**
	 * @return the mode
	 */
	public String getMode() {
		return mode;
	}

	/**
	 * @return the fulfilmath
	 */
	public FulfilMathDTO getFulfilmath() {
		return fulfilmath;
	}

	/**
	 * @return the sale
	 */
	public BigDecimal getSale() {
		return sale;
	}

	/**
	 * @return the cost
	 */
	public BigDecimal getCost() {
		return cost;
	}

	/**
	 * @return the discount
	 */
	public BigDecimal getDiscount() {
		return discount;
	}

	/**
	 * @return the discountcost
	 */
	public BigDecimal getDiscountcost() {
		return discountcost;
	}

	/**
	 * @return the personalizationsale
	 */
	public BigDecimal getPersonalizationsale() {
		return personalizationsale;
	}

	/**
	 * @return the personalizationcost
	 */
	public BigDecimal getPersonalizationcost() {
		return personalizationcost;
	}

	/**
	 * @return the personalizationdiscount
	 */
	public BigDecimal getPersonalizationdiscount() {
		return personalizationdiscount;
	}

	/**
	 * @return the totalsale
	 */
	public BigDecimal getTotalsale() {
		return totalsale;
	}

	/**
	 * @return the esttax
	 */
	public BigDecimal getEsttax() {
		return esttax;
	}

	/**
	 * @return the tax
	 */
	public BigDecimal getTax() {
		return tax;
	}

	/**
	 * @return the taxable
	 */
	public BigDecimal getTaxable() {
		return taxable;
	}

	/**
	 * @return the roundoff
	 */
	public BigDecimal getRoundoff() {
		return roundoff;
	}

	/**
	 * @return the otherCharges
	 */
	public BigDecimal getOtherCharges() {
		return otherCharges;
	}

	/**
	 * @return the taxOnOtherCharges
	 */
	public BigDecimal getTaxOnOtherCharges() {
		return taxOnOtherCharges;
	}

	/**
	 * @return the otherChargesIncludingTax
	 */
	public BigDecimal getOtherChargesIncludingTax() {
		return otherChargesIncludingTax;
	}

	/**
	 * @param paymentid the paymentid to set
	 */
	public MathDTO setPaymentid(String paymentid) {
		// The setters return this so calls can be chained, as addTo and callers do on argMath.
		this.paymentid = paymentid;
		return this;
	}

	/**
	 * @param mode the mode to set
	 */
	public MathDTO setMode(String mode) {
		this.mode = mode;
		return this;
	}

	/**
	 * @param fulfilmath the fulfilmath to set
	 */
	public MathDTO setFulfilmath(FulfilMathDTO fulfilmath) {
		this.fulfilmath = fulfilmath;
		return this;
	}

	/**
	 * @param sale the sale to set
	 */
	public MathDTO setSale(BigDecimal sale) {
		this.sale = sale;
		return this;
	}

	/**
	 * @param cost the cost to set
	 */
	public MathDTO setCost(BigDecimal cost) {
		this.cost = cost;
		return this;
	}

	/**
	 * @param discount the discount to set
	 */
	public MathDTO setDiscount(BigDecimal discount) {
		this.discount = discount;
		return this;
	}

	/**
	 * @param discountcost the discountcost to set
	 */
	public MathDTO setDiscountcost(BigDecimal discountcost) {
		this.discountcost = discountcost;
		return this;
	}

	/**
	 * @param personalizationsale the personalizationsale to set
	 */
	public MathDTO setPersonalizationsale(BigDecimal personalizationsale) {
		this.personalizationsale = personalizationsale;
		return this;
	}

	/**
	 * @param personalizationcost the personalizationcost to set
	 */
	public MathDTO setPersonalizationcost(BigDecimal personalizationcost) {
		this.personalizationcost = personalizationcost;
		return this;
	}

	/**
	 * @param personalizationdiscount the personalizationdiscount to set
	 */
	public MathDTO setPersonalizationdiscount(BigDecimal personalizationdiscount) {
		this.personalizationdiscount = personalizationdiscount;
		return this;
	}

	/**
	 * @param totalsale the totalsale to set
	 */
	public MathDTO setTotalsale(BigDecimal totalsale) {
		this.totalsale = totalsale;
		return this;
	}

	/**
	 * @param esttax the esttax to set
	 */
	public MathDTO setEsttax(BigDecimal esttax) {
		this.esttax = esttax;
		return this;
	}

	/**
	 * @param tax the tax to set
	 */
	public MathDTO setTax(BigDecimal tax) {
		this.tax = tax;
		return this;
	}

	/**
	 * @param taxable the taxable to set
	 */
	public MathDTO setTaxable(BigDecimal taxable) {
		this.taxable = taxable;
		return this;
	}

	/**
	 * @param roundoff the roundoff to set
	 */
	public MathDTO setRoundoff(BigDecimal roundoff) {
		this.roundoff = roundoff;
		return this;
	}

	/**
	 * @param otherCharges the otherCharges to set
	 */
	public MathDTO setOtherCharges(BigDecimal otherCharges) {
		this.otherCharges = otherCharges;
		return this;
	}

	/**
	 * @param taxOnOtherCharges the taxOnOtherCharges to set
	 */
	public MathDTO setTaxOnOtherCharges(BigDecimal taxOnOtherCharges) {
		this.taxOnOtherCharges = taxOnOtherCharges;
		return this;
	}

	/**
	 * @param otherChargesIncludingTax the otherChargesIncludingTax to set
	 */
	public MathDTO setOtherChargesIncludingTax(BigDecimal otherChargesIncludingTax) {
		this.otherChargesIncludingTax = otherChargesIncludingTax;
		return this;
	}

}
