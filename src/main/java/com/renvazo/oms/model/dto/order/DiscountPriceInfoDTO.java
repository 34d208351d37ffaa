/*
 * Holds a discount's unit and total discount, unit and total cost, and optional tax details. Each
 * of the four amounts carries the custom BigDecimalValidate constraint with maxDecimalPlaces = 2,
 * and taxinfo is validated in cascade when present. DiscountDTO reaches this class for validation
 * through its @Valid priceinfo field.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.validator.constraints.bigdecimal.BigDecimalValidate;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@ApiModel(value = "DiscountPriceInfo", 
description = "This model contains the discount’s price details." 
)
@NotNull
public class DiscountPriceInfoDTO implements Serializable {
	
	private static final long serialVersionUID = -5032800568137960573L;

	@BigDecimalValidate(maxDecimalPlaces = 2)
	@ApiModelProperty(
			value ="${DiscountPriceInfoDTO.unitdiscount.ApiModelProperty.value}",
			name = "unitdiscount",
			required = false,
			dataType = "BigDecimal",
			readOnly = false,
			example = "10.00", 
			allowEmptyValue = false) 
	private BigDecimal unitdiscount;
	
	@BigDecimalValidate(maxDecimalPlaces = 2)
	@ApiModelProperty(
			value ="${DiscountPriceInfoDTO.totaldiscount.ApiModelProperty.value}",
			name = "totaldiscount",
			required = false,
			dataType = "BigDecimal",
			example = "10.00",
			readOnly = false,
			allowEmptyValue = false) 
	private BigDecimal totaldiscount;
	
	/**
	 * unitcost and totalcost are likewise independent: setting unitcost to 10.00 leaves totalcost
	 * unchanged until setTotalcost is called.
	 */
	@BigDecimalValidate(maxDecimalPlaces = 2)
	@ApiModelProperty(
			value ="${DiscountPriceInfoDTO.unitcost.ApiModelProperty.value}",
			name = "unitcost",
			required = false,
			dataType = "BigDecimal",
			example = "10.00", 
			readOnly = false, 
			allowEmptyValue = false) 
	private BigDecimal unitcost;
	
	@BigDecimalValidate(maxDecimalPlaces = 2)
	@ApiModelProperty(
			value ="${DiscountPriceInfoDTO.totalcost.ApiModelProperty.value}", 
			name = "totalcost",
			required = false, 
			dataType = "BigDecimal", 
			example = "10.00", 
			readOnly = false, 
			allowEmptyValue = false)
	private BigDecimal totalcost;
	
	@Valid
	@ApiModelProperty(
			value ="${DiscountPriceInfoDTO.taxinfo.ApiModelProperty.value}", 
			name = "taxinfo",
			dataType = "taxInfoDTO",
			required = false, 
			readOnly = false, 
			allowEmptyValue = false)
	private TaxInfoDTO taxinfo;

	/**
	 * Getters return the stored BigDecimal references. BigDecimal is immutable, so sharing them
	 * with callers cannot change this object.
	 */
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

	public TaxInfoDTO getTaxinfo() {
		return taxinfo;
	}

	public void setUnitdiscount(BigDecimal unitdiscount) {
		this.unitdiscount = unitdiscount;
	}

	public void setTotaldiscount(BigDecimal totaldiscount) {
		this.totaldiscount = totaldiscount;
	}

	public void setUnitcost(BigDecimal unitcost) {
		this.unitcost = unitcost;
	}

	public void setTotalcost(BigDecimal totalcost) {
		this.totalcost = totalcost;
	}

	public void setTaxinfo(TaxInfoDTO taxinfo) {
		this.taxinfo = taxinfo;
	}

}
