/*
 * Describes a personalization such as a gift message or wrapping, with its pricing held in an
 * array of PersonalizationPriceInfoDTO entries. Validation requires a non-null id, runs the
 * project array constraint on priceinfo and, through @Valid, checks each price entry against its
 * own rules. Everything else is plain storage through getters and void setters.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.validator.constraints.notnulloremptyarray.NotNullOrEmptyArray;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@ApiModel(value = "Personalization", description = "This model contains the personalization information.")
public class PersonalizationDTO implements Serializable{

	private static final long serialVersionUID = -7986625854129817692L;

	@NotNull
	@ApiModelProperty(value = "${PersonalizationDTO.id.ApiModelProperty.value}", name = "id", dataType = "String", required = false, example = "gift1", readOnly = false, allowEmptyValue = false)
	private String id;
	@ApiModelProperty(value = "${PersonalizationDTO.skuid.ApiModelProperty.value}", name = "skuid", dataType = "String", required = false, example = "gift1", readOnly = false, allowEmptyValue = true)
	private String skuid;
	/**
	 * Primitive boolean, so an absent value reads as false.
	 */
	@ApiModelProperty(value = "${PersonalizationDTO.receipt.ApiModelProperty.value}", name = "receipt", dataType = "boolean", required = false, example = "gift1", readOnly = false, allowEmptyValue = true)
	private boolean receipt;
	@ApiModelProperty(value = "${PersonalizationDTO.message.ApiModelProperty.value}", name = "message", dataType = "boolean", required = false, example = "Happy Birthday", readOnly = false, allowEmptyValue = true)
	private String message;
	@ApiModelProperty(value = "${PersonalizationDTO.wrap.ApiModelProperty.value}", name = "wrap", dataType = "String", required = false, example = "Gift wrap with card", readOnly = false, allowEmptyValue = true)
	private String wrap;

	@Valid
	@NotNullOrEmptyArray
	@ApiModelProperty(value = "${PersonalizationDTO.priceinfo.ApiModelProperty.value}", name = "priceinfo", dataType = "PersonalizationPriceInfoDTO", required = false, readOnly = false, allowEmptyValue = false)
	private PersonalizationPriceInfoDTO[] priceinfo;

	public String getId() {
		return id;
	}

	public String getSkuid() {
		return skuid;
	}

	public boolean isReceipt() {
		return receipt;
	}

	public String getMessage() {
		return message;
	}

	public String getWrap() {
		return wrap;
	}

	/**
	 * Returns the array itself, not a copy, so changes made through it reach this object.
	 */
	public PersonalizationPriceInfoDTO[] getPriceinfo() {
		return priceinfo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSkuid(String skuid) {
		this.skuid = skuid;
	}

	public void setReceipt(boolean receipt) {
		this.receipt = receipt;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setWrap(String wrap) {
		this.wrap = wrap;
	}

	public void setPriceinfo(PersonalizationPriceInfoDTO[] priceinfo) {
		this.priceinfo = priceinfo;
	}

	
}
