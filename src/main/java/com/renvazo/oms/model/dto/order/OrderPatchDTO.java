/*
 * Carries an order-level update: a status change with a reason, optional user data, tracking data
 * that is excluded from auditing, and an array of per-line OrderItemPatchDTO changes. Line patches
 * arrive either all at once through setOrderItemPatchDTO or one at a time through
 * addOrderItemPatchDTO. createOrderItemPatch builds a minimal line patch and passes it to
 * addOrderItemPatchDTO. @Valid cascades validation into each line patch and the user patch, so a
 * line with a null id or status fails the whole order patch.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashMap;

import javax.validation.Valid;

import org.audit4j.core.annotation.IgnoreAudit;

@ApiModel(value = "OrderPatch", description = "The model contains the order details that has to be updated.")
public class OrderPatchDTO implements Serializable{

	private static final long serialVersionUID = -4152085491694859547L;

	@ApiModelProperty(value = "${OrderPatchDTO.status.ApiModelProperty.value}", name = "status", dataType = "String", required = true, example="SHIPPED", readOnly = false, allowEmptyValue = false)
	private String status;
	
	@ApiModelProperty(value = "${OrderPatchDTO.reasoncode.ApiModelProperty.value}", name = "reasoncode", dataType = "String", required = true, example="200", readOnly = false, allowEmptyValue = false)
	private String reasoncode;
	
	@ApiModelProperty(value = "${OrderPatchDTO.reasonmessage.ApiModelProperty.value}", name = "reasonmessage", dataType = "String", required = true, example="Item should be shipped", readOnly = false, allowEmptyValue = false)
	private String reasonmessage;
	
	@ApiModelProperty(value = "${OrderPatchDTO.properties.ApiModelProperty.value}", name = "properties", dataType = "String", required = true, readOnly = false, allowEmptyValue = false)
	private String properties;
	
	/**
	 * Validation visits every element, and each one must have a non-null id and status and a
	 * quantity of at least zero.
	 */
	@Valid
	@ApiModelProperty(value = "${OrderPatchDTO.orderItemPatchDTO.ApiModelProperty.value}", name = "orderItemPatchDTO", dataType = "OrderItemPatchDTO", required = true, readOnly = false, allowEmptyValue = false)
	private OrderItemPatchDTO[] orderItemPatchDTO;
	
	@Valid
	@ApiModelProperty(value = "${OrderPatchDTO.userPatchDTO.ApiModelProperty.value}", required = false, readOnly = false)
	private UserPatchDTO userPatchDTO;

	@IgnoreAudit
	@ApiModelProperty(value = "${OrderPatchDTO.userTrackingDTO.ApiModelProperty.value}", name = "userTrackingDTO", dataType = "UserTrackingDTO", required = true, readOnly = false, allowEmptyValue = false)
	private UserTrackingDTO userTrackingDTO;
	
	@ApiModelProperty(value = "${OrderPatchDTO.otherproperties.ApiModelProperty.value}", name = "otherproperties", dataType = "HashMap", required = true, readOnly = false, allowEmptyValue = false)
	private HashMap<String,Object> otherproperties;
		
	/**
	 * Grows the array by exactly one slot on each call and keeps the existing order. For example,
	 * with 2 entries a new array of length 3 is made, indices 0 and 1 are copied, and the new
	 * patch goes into index 2. A null argument is stored as a null element. Because a fresh array
	 * is allocated each time, an array passed earlier to setOrderItemPatchDTO is never modified,
	 * and adding n patches copies O(n²) elements in total.
	 */
	public void addOrderItemPatchDTO(OrderItemPatchDTO orderItemPatchDTO) {
		// The first addition creates a one-element array instead of copying.
		if(this.orderItemPatchDTO == null) {
			this.orderItemPatchDTO = new OrderItemPatchDTO[] {orderItemPatchDTO} ;
		} else {
			OrderItemPatchDTO[] newOrderItemPatchDTOS = new OrderItemPatchDTO[this.orderItemPatchDTO.length+1];
	        System.arraycopy(this.orderItemPatchDTO, 0, newOrderItemPatchDTOS, 0, this.orderItemPatchDTO.length);
	        newOrderItemPatchDTOS[newOrderItemPatchDTOS.length-1] = orderItemPatchDTO;
	        this.orderItemPatchDTO = newOrderItemPatchDTOS;
		}
	}
	
	/**
	 * Builds a line patch with only the id, quantity and status set; reason fields stay null and
	 * returnable and returnType stay false. The patch is then appended after any existing line
	 * patches.
	 */
	public void createOrderItemPatch(String id, int quantity, String statusToUpdate) {
		OrderItemPatchDTO singleOrderItemPatchDTO = new OrderItemPatchDTO().setId(id).setQuantity(quantity)
				.setStatus(statusToUpdate);
		addOrderItemPatchDTO(singleOrderItemPatchDTO);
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

	public OrderItemPatchDTO[] getOrderItemPatchDTO() {
		return orderItemPatchDTO;
	}

	public UserPatchDTO getUserPatchDTO() {
		return userPatchDTO;
	}

	public UserTrackingDTO getUserTrackingDTO() {
		return userTrackingDTO;
	}
	
	public HashMap<String, Object> getOtherproperties() {
		return otherproperties;
	}

	public OrderPatchDTO setStatus(String status) {
		this.status = status;
		return this;
	}

	public OrderPatchDTO setReasoncode(String reasoncode) {
		this.reasoncode = reasoncode;
		return this;
	}

	public OrderPatchDTO setReasonmessage(String reasonmessage) {
		this.reasonmessage = reasonmessage;
		return this;
	}

	public OrderPatchDTO setProperties(String properties) {
		this.properties = properties;
		return this;
	}
	
	/**
	 * Replaces the whole array and keeps the caller's reference. Later calls to
	 * addOrderItemPatchDTO swap in a copy rather than writing into it.
	 */
	public OrderPatchDTO setOrderItemPatchDTO(OrderItemPatchDTO[] orderItemPatchDTO) {
		this.orderItemPatchDTO = orderItemPatchDTO;
		return this;
	}
	
	public OrderPatchDTO setUserPatchDTO(UserPatchDTO userPatchDTO) {
		this.userPatchDTO = userPatchDTO;
		return this;
	}

	public OrderPatchDTO setUserTrackingDTO(UserTrackingDTO userTrackingDTO) {
		this.userTrackingDTO = userTrackingDTO;
		return this;
	}
	
	/**
	 * Stores the caller's map directly; changes made to it afterwards are visible through this
	 * patch.
	 */
	public OrderPatchDTO setOtherproperties(
			HashMap<String, Object> otherproperties) {
		this.otherproperties = otherproperties;
		return this;
	}
	
}
