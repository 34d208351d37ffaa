/*
 * Holds one priced entry of a shipping method: a mode string, decimal amounts, a nested tax record
 * and a discount array. It is reached through the @Valid array in ShippingMethodDTO, so its
 * constraints run whenever that parent is validated, and its own @Valid fields carry validation
 * further down into TaxInfoDTO and each DiscountDTO. Amounts are BigDecimal, so a value such as
 * 2.39 keeps its exact digits and scale instead of a binary floating-point approximation.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.validator.constraints.bigdecimal.BigDecimalValidate;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@ApiModel(value = "ShippingMethodPriceInfo", description = "This model contains information related to shipping method price.")
@NotNull
public class ShippingMethodPriceInfoDTO implements Serializable {

	private static final long serialVersionUID = 3219191679547806766L;
	
	/**
	 * The only field here that Bean Validation rejects when null; the Swagger required=false flag
	 * affects documentation only.
	 */
	@NotNull
	@ApiModelProperty(value = "${ShippingMethodPriceInfoDTO.mode.ApiModelProperty.value}", name = "mode", dataType = "String", required = false, 
				example = "CASH", readOnly = false, allowEmptyValue = false)
	private String mode;
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${ShippingMethodPriceInfoDTO.conversionratio.ApiModelProperty.value}", name = "conversionratio", 
			dataType = "BigDecimal", required = false, example = "", readOnly = false, allowEmptyValue = false)
	private BigDecimal conversionratio;
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${ShippingMethodPriceInfoDTO.estprice.ApiModelProperty.value}", name = "estprice", 
			dataType = "BigDecimal", required = false, example = "2.39", readOnly = false, allowEmptyValue = false)
	
	private BigDecimal estprice;
	@Valid
	@ApiModelProperty(value = "${ShippingMethodPriceInfoDTO.taxinfo.ApiModelProperty.value}", name = "taxinfo", 
			dataType = "TaxInfoDTO", required = false, readOnly = false, allowEmptyValue = false)
	
	private TaxInfoDTO taxinfo;
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${ShippingMethodPriceInfoDTO.estcost.ApiModelProperty.value}", name = "estcost", 
			dataType = "BigDecimal", required = false, example = "3.94", readOnly = false, allowEmptyValue = false)
	
	private BigDecimal estcost;
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${ShippingMethodPriceInfoDTO.price.ApiModelProperty.value}", name = "price", 
			dataType = "BigDecimal", required = false, example = "2.55", readOnly = false, allowEmptyValue = false)
	
	private BigDecimal price;
	@BigDecimalValidate(maxDecimalPlaces = 2L)
	@ApiModelProperty(value = "${ShippingMethodPriceInfoDTO.cost.ApiModelProperty.value}", name = "cost", 
			dataType = "BigDecimal", required = false, example = "2.79", readOnly = false, allowEmptyValue = false)
	
	private BigDecimal cost;
	/**
	 * Each non-null element of the array is validated in turn; a null array, or null elements in
	 * it, pass because nothing here requires them.
	 */
	@Valid
	@ApiModelProperty(value = "${ShippingMethodPriceInfoDTO.discountinfo.ApiModelProperty.value}", name = "discountinfo", 
			dataType = "DiscountDTO", required = false, readOnly = false, allowEmptyValue = false)
	
	private DiscountDTO[] discountinfo;
	
	public String getMode() {
		return mode;
	}
	public BigDecimal getConversionratio() {
		return conversionratio;
	}
	public BigDecimal getEstprice() {
		return estprice;
	}
	public TaxInfoDTO getTaxinfo() {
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
	/**
	 * Returns the stored array itself, so writes to its slots show up in this object.
	 */
	public DiscountDTO[] getDiscountinfo() {
		return discountinfo;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setConversionratio(BigDecimal conversionratio) {
		this.conversionratio = conversionratio;
	}
	public void setEstprice(BigDecimal estprice) {
		this.estprice = estprice;
	}
	public void setTaxinfo(TaxInfoDTO taxinfo) {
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
	public void setDiscountinfo(DiscountDTO[] discountinfo) {
		this.discountinfo = discountinfo;
	}
	
}
