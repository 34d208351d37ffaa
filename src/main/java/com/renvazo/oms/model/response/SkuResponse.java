/*
 * Response model pairing a SKU identifier with an integer total, serializable and documented for
 * the API through placeholder keys. Only getters are declared, so the class itself never assigns
 * either field.
 */
package com.renvazo.oms.model.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "SkuResponse", description = "This response model contains the SKU details.")
public class SkuResponse implements Serializable{
	
	private static final long serialVersionUID = 8385198418165757036L;

	@ApiModelProperty(value = "${SkuResponse.skuId.ApiModelProperty.value}", name = "skuId", dataType = "String", required = true, readOnly = false)
	private String skuId;
	
	/**
	 * A primitive int, so an unset total reads as 0 rather than null.
	 */
	@ApiModelProperty(value = "${SkuResponse.total.ApiModelProperty.value}", name = "total", dataType = "int", required = true, readOnly = false)
	private int total;

	/**
	 * @return the skuId
	 */
	public String getSkuId() {
		return skuId;
	}

	/**
	 * @return the total
	 */
	public int getTotal() {
		return total;
	}

	
	
}
