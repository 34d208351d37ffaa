/*
 * Groups four BigDecimal tax amounts for a shipping price entry, which reaches them through the
 * @Valid taxinfo field of ShippingMethodPriceInfoDTO. Every field carries the project's
 * @BigDecimalValidate with maxDecimalPlaces set to 2.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.validator.constraints.bigdecimal.BigDecimalValidate;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

@ApiModel(value = "TaxInfo", description = "This model contains the tax information.")
@NotNull
public class TaxInfoDTO implements Serializable {

	private static final long serialVersionUID = 3441342007297719829L;
	
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${TaxInfoDTO.esttax.ApiModelProperty.value}", name = "esttax", 
			dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal esttax;
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${TaxInfoDTO.tax.ApiModelProperty.value}", name = "tax", 
			dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal tax;
	/**
	 * Stored as given; nothing here derives tax from taxrate and taxable, so the values are never
	 * checked against each other.
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${TaxInfoDTO.taxrate.ApiModelProperty.value}", name = "taxrate", 
			dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal taxrate;
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${TaxInfoDTO.taxable.ApiModelProperty.value}", name = "taxable", 
			dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal taxable;	
	
	/**
	 * The getters return the held BigDecimal references; BigDecimal is immutable, so sharing them
	 * cannot change this object.
	 */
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
