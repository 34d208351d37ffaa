/*
 * Carries one shipping method of an order as a mutable bean: descriptive strings, a primitive
 * long, a free-form string map, and an array of price entries. Swagger reads the annotations to
 * document the model, while Bean Validation acts only on the price array, where @Valid cascades
 * into each ShippingMethodPriceInfoDTO and from there into its tax and discount objects. The
 * getters hand back the stored map and array themselves, so a caller that changes them changes
 * this object.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.validator.constraints.notnulloremptyarray.NotNullOrEmptyArray;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashMap;

import javax.validation.Valid;

@ApiModel(value = "ShippingMethod", description = "This model contains information related to shipping method.")
public class ShippingMethodDTO implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable; changing it makes Java deserialization of
	 * streams written with the current value fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -6832720171443808918L;
	
	@ApiModelProperty(value = "${ShippingMethodDTO.code.ApiModelProperty.value}", name = "code", dataType = "String", required = false, 
				example = "code1", readOnly = false, allowEmptyValue = false)
	private String code;
	@ApiModelProperty(value = "${ShippingMethodDTO.name.ApiModelProperty.value}", name = "name", dataType = "String", required = false, 
				example = "homeshipping", readOnly = false, allowEmptyValue = false)
	private String name;
	@ApiModelProperty(value = "${ShippingMethodDTO.deliveryterm.ApiModelProperty.value}", name = "deliveryterm", dataType = "String", required = false, 
				example = "homeshipping", readOnly = false, allowEmptyValue = false)
	private String deliveryterm;
	@ApiModelProperty(value = "${ShippingMethodDTO.deliverystore.ApiModelProperty.value}", name = "deliverystore", dataType = "String", required = false, 
				example = "ExampleStore", readOnly = false, allowEmptyValue = false)
	private String deliverystore;
	/**
	 * A primitive, so when the input omits it the field stays 0 and cannot be told apart from an
	 * explicit 0.
	 */
	@ApiModelProperty(value = "${ShippingMethodDTO.expectedshipmentdatetime.ApiModelProperty.value}", name = "expectedshipmentdatetime", 
			dataType = "long", required = false, example="1435363534999", readOnly = false, allowEmptyValue = false)
	private long expectedshipmentdatetime;
	/**
	 * Typed as HashMap rather than Map, so the setter accepts only that class or its subclasses.
	 */
	@ApiModelProperty(value = "${ShippingMethodDTO.otherproperties.ApiModelProperty.value}", name = "otherproperties", 
			dataType = "HashMap", required = false, readOnly = false, allowEmptyValue = false)
	private HashMap<String, String> otherproperties;
	@NotNullOrEmptyArray
	@Valid
	@ApiModelProperty(value = "${ShippingMethodDTO.priceinfo.ApiModelProperty.value}", name = "priceinfo", 
			dataType = "ShippingMethodPriceInfoDTO", required = false, readOnly = false, allowEmptyValue = false)
	private ShippingMethodPriceInfoDTO[] priceinfo;
	
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public String getDeliveryterm() {
		return deliveryterm;
	}
	public String getDeliverystore() {
		return deliverystore;
	}
	public long getExpectedshipmentdatetime() {
		return expectedshipmentdatetime;
	}
	public HashMap<String, String> getOtherproperties() {
		return otherproperties;
	}
	public ShippingMethodPriceInfoDTO[] getPriceinfo() {
		return priceinfo;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDeliveryterm(String deliveryterm) {
		this.deliveryterm = deliveryterm;
	}
	public void setDeliverystore(String deliverystore) {
		this.deliverystore = deliverystore;
	}
	public void setExpectedshipmentdatetime(long expectedshipmentdatetime) {
		this.expectedshipmentdatetime = expectedshipmentdatetime;
	}
	public void setOtherproperties(HashMap<String, String> otherproperties) {
		this.otherproperties = otherproperties;
	}
	public void setPriceinfo(ShippingMethodPriceInfoDTO[] priceinfo) {
		this.priceinfo = priceinfo;
	}
	
}
