/*
 * Carries one extra charge, such as a fee, for an order or an order item, as a serializable value
 * object whose fields are described for the API documentation through Swagger annotations. Callers
 * fill it through setters that each return the same instance, so settings can be chained in one
 * expression, and read it back through plain getters. No method checks, derives or computes any
 * value. The Bean Validation constraint on mode takes effect only when a validator is run on the
 * object.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import javax.validation.constraints.NotNull;

@ApiModel(value = "OtherChargesDTO", description = "This model contains information related to other charges for an order or an order item.")
public class OtherChargesDTO implements Serializable{
	
	/**
	 * Fixed identifier for Java serialization; changing it makes instances serialized under the
	 * old value fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -9026477520617787913L;
		
	@NotNull
	@ApiModelProperty(value = "${OtherChargesDTO.mode.ApiModelProperty.value}", name = "mode", dataType = "String", required = false, example = "CASH", readOnly = false, allowEmptyValue = false)
	private String mode;
	@ApiModelProperty(value = "${OtherChargesDTO.name.ApiModelProperty.value}", name = "name", dataType = "String", required = false, example = "Restocking Fees", readOnly = false, allowEmptyValue = false)
	private String name;
	/**
	 * Kept as BigDecimal so the amount holds exact decimal digits; no scale, sign or null rule is
	 * applied to it in this class.
	 */
	@ApiModelProperty(value = "${OtherChargesDTO.chargeValue.ApiModelProperty.value}", name = "chargeValue", dataType = "String", required = false, example = "10", readOnly = false, allowEmptyValue = false)
	private BigDecimal chargeValue;
	/**
	 * chargeAgainst, type, chargeType and chargeSource are free strings; no enum or check limits
	 * them to values such as RETURNS, ITEM, FLAT or PRICE shown in the examples.
	 */
	@ApiModelProperty(value = "${OtherChargesDTO.chargeAgainst.ApiModelProperty.value}", name = "chargeAgainst", dataType = "String", required = false, example = "RETURNS", readOnly = false, allowEmptyValue = false)
	private String chargeAgainst;
		
	@ApiModelProperty(value = "${OtherChargesDTO.description.ApiModelProperty.value}", name = "description", dataType = "String", required = false, example = "Charges for restocking", readOnly = false, allowEmptyValue = true)
	private String description;
	/**
	 * Primitive boolean, so an instance built without calling the setter reads as false; the same
	 * holds for the three flags declared further down.
	 */
	@ApiModelProperty(value = "${OtherChargesDTO.taxable.ApiModelProperty.value}", name = "taxable", dataType = "boolean", required = false, example = "false", readOnly = false, allowEmptyValue = true)
	private boolean taxable;
	
	@ApiModelProperty(value = "${OtherChargesDTO.type.ApiModelProperty.value}", name = "type", dataType = "String", required = false, example = "ITEM", readOnly = false, allowEmptyValue = false)
	private String type;
	@ApiModelProperty(value = "${OtherChargesDTO.chargeType.ApiModelProperty.value}", name = "chargeType", dataType = "String", required = false, example = "FLAT", readOnly = false, allowEmptyValue = false)
	private String chargeType;
	@ApiModelProperty(value = "${OtherChargesDTO.chargeSource.ApiModelProperty.value}", name = "chargeSource", dataType = "String", required = false, example = "PRICE", readOnly = false, allowEmptyValue = true)
	private String chargeSource;
	
	@ApiModelProperty(value = "${OtherChargesDTO.chargeValueOverridable.ApiModelProperty.value}", name = "chargeValueOverridable", dataType = "boolean", required = false, example = "false", readOnly = false, allowEmptyValue = true)
	private boolean chargeValueOverridable;
	@ApiModelProperty(value = "${OtherChargesDTO.waiveOverridable.ApiModelProperty.value}", name = "waiveOverridable", dataType = "boolean", required = false, example = "false", readOnly = false, allowEmptyValue = true)
	private boolean waiveOverridable;
	@ApiModelProperty(value = "${OtherChargesDTO.waivedByDefault.ApiModelProperty.value}", name = "waivedByDefault", dataType = "boolean", required = false, example = "false", readOnly = false, allowEmptyValue = false)
	private boolean waivedByDefault;
	/**
	 * Marked readOnly in the API model, so the documentation presents these two values as output;
	 * the setters still accept any value and nothing here calculates them.
	 */
	@ApiModelProperty(value = "${OtherChargesDTO.calculatedUnitValue.ApiModelProperty.value}", name = "calculatedUnitValue", dataType = "BigDecimal", required = false, example = "10", readOnly = true, allowEmptyValue = true)
	private BigDecimal calculatedUnitValue;
	@ApiModelProperty(value = "${OtherChargesDTO.calculatedTotalValue.ApiModelProperty.value}", name = "calculatedTotalValue", dataType = "BigDecimal", required = false, example = "40", readOnly = true, allowEmptyValue = true)
	private BigDecimal calculatedTotalValue;
	
	/**
	 * Free-form string pairs; the getter and setter hand over the same Map object rather than a
	 * copy, so a change made through one holder is visible to the other.
	 */
	@ApiModelProperty(value = "${OtherChargesDTO.properties.ApiModelProperty.value}", name = "properties", dataType = "Map<String, String>", required = false, readOnly = false, allowEmptyValue = true)
	private Map<String, String> properties;
	
	/**
	 * Getters return fields exactly as stored, null for any object field never set.
	 */
	public String getMode() {
		return mode;
	}
	public String getName() {
		return name;
	}
	public BigDecimal getChargeValue() {
		return chargeValue;
	}
	public String getChargeAgainst() {
		return chargeAgainst;
	}
	public String getDescription() {
		return description;
	}
	
	public boolean isTaxable() {
		return taxable;
	}
	public String getType() {
		return type;
	}
	public String getChargeType() {
		return chargeType;
	}
	public String getChargeSource() {
		return chargeSource;
	}
	public boolean isChargeValueOverridable() {
		return chargeValueOverridable;
	}
	public boolean isWaiveOverridable() {
		return waiveOverridable;
	}
	public boolean isWaivedByDefault() {
		return waivedByDefault;
	}
	public BigDecimal getCalculatedUnitValue() {
		return calculatedUnitValue;
	}
	public BigDecimal getCalculatedTotalValue() {
		return calculatedTotalValue;
	}
	public Map<String, String> getProperties() {
		return properties;
	}
	/**
	 * Each setter assigns its field and returns this, allowing chains such as new
	 * OtherChargesDTO().setMode("CASH").setChargeValue(BigDecimal.TEN); the payment and
	 * personalization DTOs in this package use void setters, which cannot be chained.
	 */
	public OtherChargesDTO setMode(String mode) {
		this.mode = mode;
		return this;
	}
	public OtherChargesDTO setName(String name) {
		this.name = name;
		return this;
	}
	public OtherChargesDTO setChargeValue(BigDecimal chargeValue) {
		this.chargeValue = chargeValue;
		return this;
	}
	public OtherChargesDTO setChargeAgainst(String chargeAgainst) {
		this.chargeAgainst = chargeAgainst;
		return this;
	}
	public OtherChargesDTO setDescription(String description) {
		this.description = description;
		return this;
	}
	public OtherChargesDTO setTaxable(boolean taxable) {
		this.taxable = taxable;
		return this;
	}
	public OtherChargesDTO setType(String type) {
		this.type = type;
		return this;
	}
	public OtherChargesDTO setChargeType(String chargeType) {
		this.chargeType = chargeType;
		return this;
	}
	public OtherChargesDTO setChargeSource(String chargeSource) {
		this.chargeSource = chargeSource;
		return this;
	}
	public OtherChargesDTO setChargeValueOverridable(boolean chargeValueOverridable) {
		this.chargeValueOverridable = chargeValueOverridable;
		return this;
	}
	public OtherChargesDTO setWaiveOverridable(boolean waiveOverridable) {
		this.waiveOverridable = waiveOverridable;
		return this;
	}
	public OtherChargesDTO setWaivedByDefault(boolean waivedByDefault) {
		this.waivedByDefault = waivedByDefault;
		return this;
	}
	public OtherChargesDTO setCalculatedUnitValue(BigDecimal calculatedUnitValue) {
		this.calculatedUnitValue = calculatedUnitValue;
		return this;
	}
	public OtherChargesDTO setCalculatedTotalValue(BigDecimal calculatedTotalValue) {
		this.calculatedTotalValue = calculatedTotalValue;
		return this;
	}
	/**
	 * A null map is accepted and stored as it is.
	 */
	public OtherChargesDTO setProperties(Map<String, String> properties) {
		this.properties = properties;
		return this;
	}

}
