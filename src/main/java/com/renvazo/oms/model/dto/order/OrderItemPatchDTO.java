/*
 * Describes the changes asked for on one order line: the target line id, the new status, reason
 * code and message, a quantity and the return flags. Every setter returns this, so a patch can be
 * built in one chained expression, as OrderPatchDTO.createOrderItemPatch does. Validation enforces
 * a non-null id and status and a quantity of at least zero; the remaining fields are marked
 * required only in the Swagger metadata.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashMap;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

@ApiModel(value = "OrderItemPatch", description = "The model contains the order item details that has to be updated.")
public class OrderItemPatchDTO implements Serializable{

	private static final long serialVersionUID = -4152085491694859547L;

	/**
	 * Identifies the order line to patch and must be non-null when validated.
	 */
	@ApiModelProperty(value = "${OrderItemPatchDTO.id.ApiModelProperty.value}", name = "id", dataType = "String", required = true, example="Order1", readOnly = false, allowEmptyValue = false)
	@NotNull
	private String id;
	
	/**
	 * The target status for the line, for example SHIPPED. Validation rejects null.
	 */
	@ApiModelProperty(value = "${OrderItemPatchDTO.status.ApiModelProperty.value}", name = "status", dataType = "String", required = true, example="SHIPPED", readOnly = false, allowEmptyValue = false)
	@NotNull
	private String status;
	
	@ApiModelProperty(value = "${OrderItemPatchDTO.reasoncode.ApiModelProperty.value}", name = "reasoncode", dataType = "String", required = true, example="200", readOnly = false, allowEmptyValue = false)
	private String reasoncode;
	
	@ApiModelProperty(value = "${OrderItemPatchDTO.reasonmessage.ApiModelProperty.value}", dataType = "String", required = true, example="Item should be shipped", readOnly = false, allowEmptyValue = false)
	private String reasonmessage;
	
	/**
	 * An opaque string here, separate from the structured otherproperties map below.
	 */
	@ApiModelProperty(value = "${OrderItemPatchDTO.properties.ApiModelProperty.value}", dataType = "String", required = true, readOnly = false, allowEmptyValue = false)
	private String properties;
	
	/**
	 * String-to-Object map, so values can be nested structures rather than only strings.
	 */
	@ApiModelProperty(value = "${OrderItemPatchDTO.otherproperties.ApiModelProperty.value}", name = "otherproperties", dataType = "HashMap", required = true, readOnly = false, allowEmptyValue = false)
	private HashMap<String,Object> otherproperties;
	
	@ApiModelProperty(value = "${OrderItemPatchDTO.quantity.ApiModelProperty.value}", dataType = "Integer", required = false, example="3", readOnly = false, allowEmptyValue = true)
	@Min(0)
	private int quantity;
	
	@ApiModelProperty(value = "${OrderItemPatchDTO.returnable.ApiModelProperty.value}", dataType = "boolean", required = true, example="true", readOnly = false, allowEmptyValue = false)
	private boolean returnable;
	
	@NotNull
	@ApiModelProperty(value = "${OrderItemPatchDTO.returnType.ApiModelProperty.value}", name = "returnType", dataType = "boolean", required = false, example="true", readOnly = false, allowEmptyValue = false)
	private boolean returnType;

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public String getReasoncode() {
		return reasoncode;
	}

	public String getReasonmessage() {
		return reasonmessage;
	}

	public String getProperties() {
		return properties;
	}
	
	public HashMap<String, Object> getOtherproperties() {
		return otherproperties;
	}

	public int getQuantity() {
		return quantity;
	}

	public boolean isReturnable() {
		return returnable;
	}

	public boolean isReturnType() {
		return returnType;
	}
	
	/**
	 * Returns this instance so calls can be chained, for example new
	 * OrderItemPatchDTO().setId("1").setQuantity(2).
	 */
	public OrderItemPatchDTO setId(String id) {
		this.id = id;
		return this;
	}

	public OrderItemPatchDTO setStatus(String status) {
		this.status = status;
		return this;
	}

	public OrderItemPatchDTO setReasoncode(String reasoncode) {
		this.reasoncode = reasoncode;
		return this;
	}

	public OrderItemPatchDTO setReasonmessage(String reasonmessage) {
		this.reasonmessage = reasonmessage;
		return this;
	}

	public OrderItemPatchDTO setProperties(String properties) {
		this.properties = properties;
		return this;
	}
	
	public OrderItemPatchDTO setOtherproperties(
			HashMap<String, Object> otherproperties) {
		this.otherproperties = otherproperties;
		return this;
	}

	public OrderItemPatchDTO setQuantity(int quantity) {
		this.quantity = quantity;
		return this;
	}

	public OrderItemPatchDTO setReturnable(boolean returnable) {
		this.returnable = returnable;
		return this;
	}

	public OrderItemPatchDTO setReturnType(boolean returnType) {
		this.returnType = returnType;
		return this;
	}
	
}
