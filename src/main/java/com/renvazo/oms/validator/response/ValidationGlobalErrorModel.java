/*
 * Serializable error entry for failures that belong to no single field, holding only a code and a
 * message. Setters return this for chaining, as in ValidationFieldErrorModel.
 */
package com.renvazo.oms.validator.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "ValidationGlobalErrorModel",description = "This model contains the details of the global validation errors, such as null pointer exception.")
public class ValidationGlobalErrorModel implements Serializable {

    private static final long serialVersionUID = -1601982831803168203L;

    /**
     * No JsonInclude here, so a null code or message is written according to the mapper's default
     * settings.
     */
    @ApiModelProperty(value = "${ValidationGlobalErrorModel.code.ApiModelProperty.value}", readOnly = true)
    private String code;

    @ApiModelProperty(value = "${ValidationGlobalErrorModel.message.ApiModelProperty.value}", readOnly = true)
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ValidationGlobalErrorModel setCode(String code) {
        this.code = code;
        return this;
    }

    public ValidationGlobalErrorModel setMessage(String message) {
        this.message = message;
        return this;
    }
    
}
