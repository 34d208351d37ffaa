/*
 * Describes one discount applied to an order: its codes, payment mode, class, offer, parent item,
 * name, description, level, free-form extra properties and a nested DiscountPriceInfoDTO holding
 * the amounts. Validation is declarative: when a DiscountDTO is validated, mode, offerid and
 * priceinfo must be non-null, and priceinfo is validated in turn through @Valid. Setters store
 * values as given and getters return the same references, so mutable members such as priceinfo and
 * otherproperties are shared with callers.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.constant.DiscountLevel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashMap;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@ApiModel(value = "Discount",
description = "This model contains information about a discount, including its code, name, description, payment mode, price details, offer ID, etc."
)
public class DiscountDTO implements Serializable {
	
	/**
	 * Changing this value makes previously serialized DiscountDTO instances fail to deserialize.
	 */
	private static final long serialVersionUID = 5062264139894845262L;

	@ApiModelProperty(
	          value = "${DiscountDTO.code.ApiModelProperty.value}",
	          name = "code",
	          dataType = "String",
	          required = false,
	          example = "DISCOUNT25",
	          readOnly = false,
	          allowEmptyValue = false)
	private String code;
	
	/**
	 * Stored independently of code, and nothing in this class links or compares the two values.
	 */
	@ApiModelProperty(
	      value = "${DiscountDTO.confirmationcode.ApiModelProperty.value}",
	      name = "confirmationcode",
	      dataType = "String",
	      required = false,
	      example = "DISCOUNT25",
	      readOnly = false,
	      allowEmptyValue = false)
	private String confirmationcode;
	
	@NotNull
	@ApiModelProperty(
	          value = "${DiscountDTO.mode.ApiModelProperty.value}",
	          name = "mode",
	          dataType = "String",
	          required = false,
	          example = "CASH",
	          readOnly = false,
	          allowEmptyValue = false)
	private String mode;
	
	@ApiModelProperty(
	          value ="${DiscountDTO.discountclass.ApiModelProperty.value}",
	          name = "discountclass",
	          dataType = "String",
	          required = false,
	          example = "disclass11",
	          readOnly = false,
	          allowEmptyValue = true)
	private String discountclass;
	
	@NotNull
	@ApiModelProperty(
	          value ="${DiscountDTO.offerid.ApiModelProperty.value}",
	          name = "offerid",
	          dataType = "String",
	          required = false,
	          example = "GET50",
	          readOnly = false,
	          allowEmptyValue = true) 
	private String offerid;
	
	/**
	 * Holds an item reference as a plain string, for example "Oitem1". No lookup or existence
	 * check is done here.
	 */
	@ApiModelProperty(
	          value ="${DiscountDTO.parentitem.ApiModelProperty.value}",
	          name = "parentitem",
	          dataType = "String",
	          required = false,
	          example = "Oitem1",
	          readOnly = false, 
	          allowEmptyValue = false)
	private String parentitem;
	
	@Valid
	@NotNull
	@ApiModelProperty(
	          value ="${DiscountDTO.priceinfo.ApiModelProperty.value}",
	          name = "priceinfo",
	          dataType = "String",
	          required = false,
	          readOnly = false, 
	          allowEmptyValue = false)
	private DiscountPriceInfoDTO priceinfo;
	
	@ApiModelProperty(
	          value ="${DiscountDTO.name.ApiModelProperty.value}", 
	          name = "name",
	          dataType = "String",
	          required = false,
	          example = "DiwaliOffer",
	          readOnly = false, 
	          allowEmptyValue = false)
	private String name;
	
	@ApiModelProperty(
	          value ="${DiscountDTO.description.ApiModelProperty.value}", 
	          name = "description",
	          dataType = "String",
	          required = false,
	          example = "This offer is applied only for baby products", 
	          readOnly = false,
	          allowEmptyValue = false)
	private String description;
	
	/**
	 * The docs list ITEM, SHIPPING, ORDER and PERSONALIZATION as allowable, but the DiscountLevel
	 * enum decides which values can actually be stored. Null is allowed because no constraint is
	 * set.
	 */
	@ApiModelProperty(
	          value ="${DiscountDTO.level.ApiModelProperty.value}",
	          name = "level",
	          allowableValues = "ITEM,SHIPPING,ORDER,PERSONALIZATION", 
	          dataType = "DiscountLevel",
	          required = false,
	          example = "ITEM", 
	          readOnly = false, 
	          allowEmptyValue = false)
	private DiscountLevel level;
	
	/**
	 * Declared as a concrete HashMap, so callers must pass a HashMap rather than another Map type.
	 * The map is stored and returned by reference, and null is allowed because no constraint is
	 * set.
	 */
	@ApiModelProperty(
	          value ="${DiscountDTO.otherproperties.ApiModelProperty.value}",
	          name = "otherproperties",
	          dataType = "HashMap",
	          required = false,
	          example = "/{otherinfo:Discount is applied}",
	          readOnly = false,
	          allowEmptyValue = false)
	private HashMap<String, String> otherproperties;

	public String getCode() {
		return code;
	}

	public String getConfirmationcode() {
		return confirmationcode;
	}

	public String getMode() {
		return mode;
	}

	public String getDiscountclass() {
		return discountclass;
	}

	public String getOfferid() {
		return offerid;
	}

	public String getParentitem() {
		return parentitem;
	}

	public DiscountPriceInfoDTO getPriceinfo() {
		return priceinfo;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public DiscountLevel getLevel() {
		return level;
	}

	public HashMap<String, String> getOtherproperties() {
		return otherproperties;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setConfirmationcode(String confirmationcode) {
		this.confirmationcode = confirmationcode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setDiscountclass(String discountclass) {
		this.discountclass = discountclass;
	}

	public void setOfferid(String offerid) {
		this.offerid = offerid;
	}

	public void setParentitem(String parentitem) {
		this.parentitem = parentitem;
	}

	public void setPriceinfo(DiscountPriceInfoDTO priceinfo) {
		this.priceinfo = priceinfo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLevel(DiscountLevel level) {
		this.level = level;
	}

	public void setOtherproperties(HashMap<String, String> otherproperties) {
		this.otherproperties = otherproperties;
	}
}
