/*
 * Holds the price details of one personalization: a conversion ratio, a mode, unit and total cost
 * and price amounts, plus optional tax information and discounts. Each decimal field carries the
 * project two-decimal-place constraint, mode must be non-null, and @Valid pushes validation into
 * the nested TaxInfoDTO and into each DiscountDTO. No method derives one amount from another;
 * every total is stored exactly as given.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.validator.constraints.bigdecimal.BigDecimalValidate;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@ApiModel(value = "PersonalizationPriceInfo", description = "This model contains the price details of the personalized gift(s) or product(s).")
@NotNull
public class PersonalizationPriceInfoDTO implements Serializable{

	private static final long serialVersionUID = 3978078637305279746L;
	
	/**
	 * The ratio goes through the same two-decimal-place constraint as the amounts below, so with
	 * that limit 0.05 passes and 0.055 does not.
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2)
	@ApiModelProperty(value = "${PersonalizationPriceInfoDTO.conversionratio.ApiModelProperty.value}", name = "conversionratio", dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal conversionratio;
	
	@NotNull
	@ApiModelProperty(value = "${PersonalizationPriceInfoDTO.mode.ApiModelProperty.value}", name = "mode", dataType = "String", required = false, example = "CASH", readOnly = false, allowEmptyValue = false)
	private String mode;
	
	@BigDecimalValidate(maxDecimalPlaces = 2)
	@ApiModelProperty(value = "${PersonalizationPriceInfoDTO.unitpersonalizationcost.ApiModelProperty.value}", name = "unitpersonalizationcost", dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal unitpersonalizationcost;
	
	@Valid
	@ApiModelProperty(value = "${PersonalizationPriceInfoDTO.taxinfo.ApiModelProperty.value}", name = "taxinfo", dataType = "taxInfoDTO", required = false, readOnly = false, allowEmptyValue = false)
	private TaxInfoDTO taxinfo;
	
	/**
	 * Totals are stored as set; nothing here multiplies a unit figure by a quantity, so whoever
	 * fills the object has to keep unit and total values in step.
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2)
	@ApiModelProperty(value = "${PersonalizationPriceInfoDTO.totalpersonalizationcost.ApiModelProperty.value}", name = "totalpersonalizationcost", dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal totalpersonalizationcost;
	
	@BigDecimalValidate(maxDecimalPlaces = 2)
	@ApiModelProperty(value = "${PersonalizationPriceInfoDTO.unitpersonalizationprice.ApiModelProperty.value}", name = "unitpersonalizationprice", dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal unitpersonalizationprice;
	
	@BigDecimalValidate(maxDecimalPlaces = 2)
	@ApiModelProperty(value = "${PersonalizationPriceInfoDTO.totalpersonalizationprice.ApiModelProperty.value}", name = "totalpersonalizationprice", dataType = "BigDecimal", required = true, example = "0.05", readOnly = false, allowEmptyValue = false)
	private BigDecimal totalpersonalizationprice;
	
	@Valid
	@ApiModelProperty(value = "${PersonalizationPriceInfoDTO.discount.ApiModelProperty.value}", name = "discount", dataType = "DiscountDTO", required = false, readOnly = false, allowEmptyValue = false)
	private DiscountDTO[] discount;
	public BigDecimal getConversionratio() {
		return conversionratio;
	}
	public String getMode() {
		return mode;
	}
	public BigDecimal getUnitpersonalizationcost() {
		return unitpersonalizationcost;
	}
	public TaxInfoDTO getTaxinfo() {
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
	/**
	 * Getters and setters pass arrays and nested objects by reference, without copying.
	 */
	public DiscountDTO[] getDiscount() {
		return discount;
	}
	public void setConversionratio(BigDecimal conversionratio) {
		this.conversionratio = conversionratio;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setUnitpersonalizationcost(BigDecimal unitpersonalizationcost) {
		this.unitpersonalizationcost = unitpersonalizationcost;
	}
	public void setTaxinfo(TaxInfoDTO taxinfo) {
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
	public void setDiscount(DiscountDTO[] discount) {
		this.discount = discount;
	}

	
}
