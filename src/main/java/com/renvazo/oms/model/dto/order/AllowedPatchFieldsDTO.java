/*
 * Bundles one patch action (its action name, target status and confirmation message) with the
 * AllowedInputsDTO descriptors a client fills in for it. All members are plain properties, marked
 * readOnly in the generated docs, with no validation or copying.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "AllowedPatchFields", 
description = "This model contains the order information." 
)
public class AllowedPatchFieldsDTO implements Serializable {

	private static final long serialVersionUID = -42199361209950022L;

	@ApiModelProperty(
			value ="${AllowedPatchFields.status.ApiModelProperty.value}", 
			name = "status",
			dataType = "String", 
			required = false,
			readOnly = true,
			example = "string")
	private String status;

	/**
	 * The array is stored and returned by reference, so a caller that mutates it after
	 * setAllowedInputs or getAllowedInputs changes this object. Null and empty arrays are kept
	 * exactly as given.
	 */
	@ApiModelProperty(
			value ="${AllowedPatchFields.allowedInputs.ApiModelProperty.value}",
			name = "allowedInputs",
			dataType = "AllowedInputs",
			required = false,
			readOnly = true)
	private AllowedInputsDTO[] allowedInputs;

	/**
	 * Holds the prompt as a plain string, for example one asking whether to cancel the order or an
	 * order item. The dataType OrderDTO shown in the docs does not change the Java type.
	 */
	@ApiModelProperty(
			value ="${AllowedPatchFields.confirmationMessage.ApiModelProperty.value}", 
			name = "confirmationMessage",
			dataType = "OrderDTO",
			required = false,
			readOnly = true,
			example = "Are you sure you want to cancel the order? or Are you sure you want to cancel the order item?")
	private String confirmationMessage;

	@ApiModelProperty(
			value ="${AllowedPatchFields.actionName.ApiModelProperty.value}", 
			name = "actionName",
			dataType = "OrderDTO",
			required = false,
			readOnly = true, 
			example = "cancelled")
	private String actionName;

	public String getStatus() {
		return status;
	}

	public AllowedInputsDTO[] getAllowedInputs() {
		return allowedInputs;
	}

	public String getConfirmationMessage() {
		return confirmationMessage;
	}

	public String getActionName() {
		return actionName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setAllowedInputs(AllowedInputsDTO[] allowedInputs) {
		this.allowedInputs = allowedInputs;
	}

	public void setConfirmationMessage(String confirmationMessage) {
		this.confirmationMessage = confirmationMessage;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
}
