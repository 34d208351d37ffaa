/*
 * Holds one extra charge on an order as a plain serializable value object: a configured value,
 * flags for taxability, overriding and waiving, the unit and total amounts worked out elsewhere,
 * and free-form string properties. Every setter returns the same instance, so a charge can be
 * built in one chained expression. Getters hand back the stored references without copying them.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class OtherCharges implements Serializable{
	/**
	 * Fixed serial version; changing it makes previously serialized charges fail to deserialize.
	 */
	private static final long serialVersionUID = -3736222523761433469L;
	private String name;
	/**
	 * The charge as configured, kept apart from calculatedUnitValue and calculatedTotalValue. This
	 * class never derives those two from it, so each is set on its own and may be null.
	 */
	private BigDecimal chargeValue;
	private String chargeAgainst;
	private String description;
	private boolean taxable;
	private String type;
	private String chargeType;
	private String chargeSource;
	/**
	 * These three flags read false until set, as does taxable, because they are primitive
	 * booleans.
	 */
	private boolean chargeValueOverridable;
	private boolean waiveOverridable;
	private boolean waivedByDefault;
	private BigDecimal calculatedUnitValue;
	private BigDecimal calculatedTotalValue;
	/**
	 * Stored as given, so the caller and this object share the same map.
	 */
	private Map<String,String> properties;
	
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
	/**
	 * Returns the live map, so edits made through it change this charge.
	 */
	public Map<String, String> getProperties() {
		return properties;
	}
	/**
	 * Each fluent setter assigns one field and returns this, e.g. new
	 * OtherCharges().setName(n).setTaxable(true).
	 */
	public OtherCharges setName(String name) {
		this.name = name;
		return this;
	}
	public OtherCharges setChargeValue(BigDecimal chargeValue) {
		this.chargeValue = chargeValue;
		return this;
	}
	public OtherCharges setChargeAgainst(String chargeAgainst) {
		this.chargeAgainst = chargeAgainst;
		return this;
	}
	public OtherCharges setDescription(String description) {
		this.description = description;
		return this;
	}
	public OtherCharges setTaxable(boolean taxable) {
		this.taxable = taxable;
		return this;
	}
	public OtherCharges setType(String type) {
		this.type = type;
		return this;
	}
	public OtherCharges setChargeType(String chargeType) {
		this.chargeType = chargeType;
		return this;
	}
	public OtherCharges setChargeSource(String chargeSource) {
		this.chargeSource = chargeSource;
		return this;
	}
	public OtherCharges setChargeValueOverridable(boolean chargeValueOverridable) {
		this.chargeValueOverridable = chargeValueOverridable;
		return this;
	}
	public OtherCharges setWaiveOverridable(boolean waiveOverridable) {
		this.waiveOverridable = waiveOverridable;
		return this;
	}
	public OtherCharges setWaivedByDefault(boolean waivedByDefault) {
		this.waivedByDefault = waivedByDefault;
		return this;
	}
	public OtherCharges setCalculatedUnitValue(BigDecimal calculatedUnitValue) {
		this.calculatedUnitValue = calculatedUnitValue;
		return this;
	}
	public OtherCharges setCalculatedTotalValue(BigDecimal calculatedTotalValue) {
		this.calculatedTotalValue = calculatedTotalValue;
		return this;
	}
	public OtherCharges setProperties(Map<String, String> properties) {
		this.properties = properties;
		return this;
	}
	
	
	
}
