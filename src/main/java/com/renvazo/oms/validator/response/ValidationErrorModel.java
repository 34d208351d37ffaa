/*
 * Serializable holder for a request's validation failures, split into per-field errors and errors
 * tied to no field. Setters return this, so both arrays can be filled in one chained expression.
 */
package com.renvazo.oms.validator.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "ValidationErrorModel",description = "This model contains the details of the validation errors.")
public class ValidationErrorModel implements Serializable {

    private static final long serialVersionUID = 6770233622099652219L;

    /**
     * Left out of the JSON entirely when null rather than written as null; the same holds for
     * globalErrors.
     */
    @ApiModelProperty(value = "${ValidationErrorModel.fieldErrors.ApiModelProperty.value}", readOnly = true)
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private ValidationFieldErrorModel[] fieldErrors;

    @ApiModelProperty(value = "${ValidationErrorModel.globalErrors.ApiModelProperty.value}", readOnly = true)
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private ValidationGlobalErrorModel[] globalErrors;

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to it show up here.
     */
    public ValidationFieldErrorModel[] getFieldErrors() {        
		return fieldErrors;
    }

    public ValidationGlobalErrorModel[] getGlobalErrors() {         
		return globalErrors;
    }

    public ValidationErrorModel setFieldErrors(ValidationFieldErrorModel[] fieldErrors) {
        this.fieldErrors = fieldErrors;
        return this;
    }

    public ValidationErrorModel setGlobalErrors(ValidationGlobalErrorModel[] globalErrors) {
        this.globalErrors = globalErrors;
        return this;
    }

}
