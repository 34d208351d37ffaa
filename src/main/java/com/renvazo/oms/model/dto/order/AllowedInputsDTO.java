/*
 * Describes one input a client may supply: its name, type, label, required flag, allowed values or
 * characters, min/max bounds and min/max XPath bounds. Every field is a plain bean property with
 * no validation or defaulting beyond Java's own. Every Swagger property is marked readOnly, so the
 * generated docs present these values as produced by the server rather than accepted in requests.
 * Instances are nested as an array inside AllowedPatchFieldsDTO.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "AllowedInputs",
		description = "This model contains order related details."
		)
public class AllowedInputsDTO implements Serializable {
	
	/**
	 * Changing this value makes instances serialized under the current value fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = -6140157979386957466L;
	
	@ApiModelProperty(
			value ="${AllowedInputs.name.ApiModelProperty.value}",
			required = false,
			readOnly = true,
			example = "reasonCode")
	private String name;

	@ApiModelProperty(
			value ="${AllowedInputs.type.ApiModelProperty.value}",
			required = false,
			readOnly = true,
			example = "string")
	private String type;

	/**
	 * Null means unset, and an empty array is kept as a distinct value. The getter and setter
	 * share the same array reference with callers, so editing that array changes this object.
	 */
	@ApiModelProperty(
			value ="${AllowedInputs.allowedValues.ApiModelProperty.value}",
			required = false,
			readOnly = true)
	private String[] allowedValues;

	/**
	 * Bounds are kept as text, so nothing here checks that they are numeric or that min does not
	 * exceed max. Callers must parse them before comparing, since as strings "10" sorts before
	 * "9".
	 */
	@ApiModelProperty(
			value ="${AllowedInputs.min.ApiModelProperty.value}",
			required = false,
			readOnly = true,
			example = "1")
	private String min;

	@ApiModelProperty(
			value ="${AllowedInputs.max.ApiModelProperty.value}",
			required = false,
			readOnly = true,
			example = "10")
	private String max;

	@ApiModelProperty(
			value ="${AllowedInputs.label.ApiModelProperty.value}",
			required = false,
			readOnly = true,
			example = "ReasonCode/Quantity")
	private String label;

	/**
	 * Primitive boolean, so an object that never had setRequired called reports false.
	 */
	@ApiModelProperty(
			value ="${AllowedInputs.required.ApiModelProperty.value}",
			required = false,
			readOnly = true,
			example = "True/Flase")
	private boolean required;

	@ApiModelProperty(
			value ="${AllowedInputs.allowedCharacter.ApiModelProperty.value}",
			required = false,
			readOnly = true,
			example = "Special Character")
	private String allowedCharacter;
	
	@ApiModelProperty( 
			value ="${AllowedInputs.xMinPath.ApiModelProperty.value}",
			required = false,
			readOnly = true,
			example = "12")
	private String minXPath;
	
	@ApiModelProperty( 
			value ="${AllowedInputs.xMaxPath.ApiModelProperty.value}",
			required = false,
			readOnly = true,
			example = "100")
	private String maxXPath;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String[] getAllowedValues() {
		return allowedValues;
	}

	public String getMin() {
		return min;
	}

	public String getMax() {
		return max;
	}

	public String getLabel() {
		return label;
	}

	public boolean isRequired() {
		return required;
	}

	public String getAllowedCharacter() {
		return allowedCharacter;
	}
	
	public String getMinXPath() {
		return minXPath;
	}

	public String getMaxXPath() {
		return maxXPath;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setAllowedValues(String[] allowedValues) {
		this.allowedValues = allowedValues;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setAllowedCharacter(String allowedCharacter) {
		this.allowedCharacter = allowedCharacter;
	}

	public void setMinXPath(String minXPath) {
		this.minXPath = minXPath;
	}

	public void setMaxXPath(String maxXPath) {
		this.maxXPath = maxXPath;
	}
}
