/*
 * Pairs a tax code with its TaxInfoDTO details and an optional payment mode such as CASH, and
 * exposes them through plain getters and setters. Validating an instance cascades into taxinfo
 * through @Valid. taxcode and taxinfo are marked required only in the Swagger metadata, with no
 * null check on either field.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@ApiModel(value = "OrderTaxInfo", description = "This model contains the order tax information.")
@NotNull
public class OrderTaxInfoDTO implements Serializable{

	private static final long serialVersionUID = -3094400876123105657L;

	@ApiModelProperty(value = "${OrderTaxInfoDTO.taxcode.ApiModelProperty.value}", name = "taxcode", dataType = "String", required = true, example="tax123", readOnly = false, allowEmptyValue=false)
	private String taxcode;
	
	@Valid
	@ApiModelProperty(value = "${OrderTaxInfoDTO.taxinfo.ApiModelProperty.value}", name = "taxinfo", dataType = "TaxInfoDTO", required = true, readOnly = false, allowEmptyValue=false)
	private TaxInfoDTO taxinfo;
	
	/**
	 * Optional payment mode. No constraint restricts which values it may hold.
	 */
	@ApiModelProperty(value = "${OrderTaxInfoDTO.mode.ApiModelProperty.value}", name = "mode", dataType = "String", required = false, example="CASH", readOnly = false, allowEmptyValue=false)
	private String mode;
	
	public String getTaxcode() {
		return taxcode;
	}
	
	public TaxInfoDTO getTaxinfo() {
		return taxinfo;
	}
	
	public String getMode() {
		return mode;
	}

	public void setTaxcode(String taxcode) {
		this.taxcode = taxcode;
	}
	
	public void setTaxinfo(TaxInfoDTO taxinfo) {
		this.taxinfo = taxinfo;
	}
	
	public void setMode(String mode) {
		this.mode = mode;
	}

}
