/*
 * Serializable data holder for an item's pricing: a conversion ratio, a payment mode, several
 * monetary amounts, an optional tax breakdown and a round-off amount. Bean Validation checks the
 * BigDecimal fields through the custom @BigDecimalValidate constraint, and @Valid extends
 * validation into the nested TaxInfoDTO. Getters and setters only read and write the fields, so
 * any checks happen when a validator runs on the object.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.validator.constraints.bigdecimal.BigDecimalValidate;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@ApiModel(value = "ItemPriceInfo", description = "This model contains the item price related information.")
@NotNull
public class ItemPriceInfoDTO implements Serializable {

	/**
	 * Fixed serialization id, which keeps serialized instances of this class compatible with each
	 * other.
	 */
	private static final long serialVersionUID = -8084675035048723146L;

	@BigDecimalValidate
	@ApiModelProperty(value = "${ItemPriceInfoDTO.conversionratio.ApiModelProperty.value}", name = "conversionratio", dataType = "BigDecimal",required = true, example = "0.05")
	private BigDecimal conversionratio;
	
	@ApiModelProperty(value = "${ItemPriceInfoDTO.mode.ApiModelProperty.value}", name = "mode", dataType = "String",required = false, example = "CASH")
	private String mode;
	
	/**
	 * Monetary amounts pass maxDecimalPlaces = 2 to the validator, so a value like 19.999 is
	 * checked against a two-place limit. The same setting repeats on regprice, saleprice,
	 * costprice and roundoff.
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2)
	@ApiModelProperty(value = "${ItemPriceInfoDTO.saveprice.ApiModelProperty.value}", name = "saveprice", dataType = "BigDecimal",required = true, example = "0.05")
	private BigDecimal saveprice;
	
	@BigDecimalValidate(maxDecimalPlaces = 2)
	@ApiModelProperty(value = "${ItemPriceInfoDTO.regprice.ApiModelProperty.value}", name = "regprice", dataType = "BigDecimal",required = true, example = "0.05")
	private BigDecimal regprice;
	
	@BigDecimalValidate(maxDecimalPlaces = 2)
	@ApiModelProperty(value = "${ItemPriceInfoDTO.saleprice.ApiModelProperty.value}", name = "saleprice", dataType = "BigDecimal",required = true, example = "0.05")
	private BigDecimal saleprice;
	
	@BigDecimalValidate(maxDecimalPlaces = 2)
	@ApiModelProperty(value = "${ItemPriceInfoDTO.costprice.ApiModelProperty.value}", name = "costprice", dataType = "BigDecimal",required = true, example = "0.05")
	private BigDecimal costprice;
	
	@Valid
	@ApiModelProperty(value = "${ItemPriceInfoDTO.taxinfo.ApiModelProperty.value}", name = "taxinfo", dataType = "taxInfoDTO",required = false)
	private TaxInfoDTO taxinfo;
	
	/**
	 * Round-off carries the same two-decimal-place constraint as the price amounts.
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2)
	@ApiModelProperty(value = "${ItemPriceInfoDTO.roundoff.ApiModelProperty.value}", name = "roundoff", dataType = "BigDecimal",required = true, example = "0.05")
	private BigDecimal roundoff;

	public BigDecimal getConversionratio() {
		return conversionratio;
	}

	public String getMode() {
		return mode;
	}

	public BigDecimal getSaveprice() {
		return saveprice;
	}

	public BigDecimal getRegprice() {
		return regprice;
	}

	public BigDecimal getSaleprice() {
		return saleprice;
	}

	public BigDecimal getCostprice() {
		return costprice;
	}

	public TaxInfoDTO getTaxinfo() {
		return taxinfo;
	}

	public BigDecimal getRoundoff() {
		return roundoff;
	}

	public void setConversionratio(BigDecimal conversionratio) {
		this.conversionratio = conversionratio;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setSaveprice(BigDecimal saveprice) {
		this.saveprice = saveprice;
	}

	public void setRegprice(BigDecimal regprice) {
		this.regprice = regprice;
	}

	public void setSaleprice(BigDecimal saleprice) {
		this.saleprice = saleprice;
	}

	public void setCostprice(BigDecimal costprice) {
		this.costprice = costprice;
	}

	public void setTaxinfo(TaxInfoDTO taxinfo) {
		this.taxinfo = taxinfo;
	}

	public void setRoundoff(BigDecimal roundoff) {
		this.roundoff = roundoff;
	}
	
	
}
