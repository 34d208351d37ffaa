/*
 * Serializable description of one rejected field: its name, the validation code, the rejected
 * value and a message. Setters return this, so an error can be built in one chained expression.
 */
package com.renvazo.oms.validator.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "ValidationFieldErrorModel",description = "This model contains the details of the field validation errors.")
public class ValidationFieldErrorModel implements Serializable {

	private static final long serialVersionUID = -8304760824219203394L;

	/**
	 * These fields carry no JsonInclude, so unlike ValidationErrorModel, null values follow the
	 * mapper's default handling.
	 */
	@ApiModelProperty(value = "${ValidationFieldErrorModel.field.ApiModelProperty.value}", readOnly = true)
	private String field;

	/**
	 * Kept as plain text; a ValidationCode has to be turned into a string, for example through
	 * getValue, before it is stored here.
	 */
	@ApiModelProperty(value = "${ValidationFieldErrorModel.code.ApiModelProperty.value}", readOnly = true)
	private String code;

	/**
	 * Stored as a String, so a non-text rejected value must be converted by whoever builds the
	 * error.
	 */
	@ApiModelProperty(value = "${ValidationFieldErrorModel.rejectedValue.ApiModelProperty.value}", readOnly = true)
	private String rejectedValue;

	@ApiModelProperty(value = "${ValidationFieldErrorModel.message.ApiModelProperty.value}", readOnly = true)
	private String message;

	public String getField() {
		return field;
	}

	public String getCode() {
		return code;
	}

	public String getRejectedValue() {
		return rejectedValue;
	}

	public String getMessage() {
		return message;
	}

	public ValidationFieldErrorModel setField(String field) {
		this.field = field;
		return this;
	}

	public ValidationFieldErrorModel setCode(String code) {
		this.code = code;
		return this;
	}

	public ValidationFieldErrorModel setRejectedValue(String rejectedValue) {
		this.rejectedValue = rejectedValue;
		return this;
	}

	public ValidationFieldErrorModel setMessage(String message) {
		this.message = message;
		return this;
	}

}
