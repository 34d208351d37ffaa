/*
 * Extends the shared ResponseModel with a single validationErrors block, which Jackson omits when
 * null. Its setter returns void, so unlike the model setters it cannot be chained.
 */
package com.renvazo.oms.validator.response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.core.ResponseModel;

public class ValidationErrorResponse extends ResponseModel {

    private static final long serialVersionUID = -4074424525367593318L;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private ValidationErrorModel validationErrors;

    public ValidationErrorModel getValidationErrors() {
        return validationErrors;
    }

    public void setValidationErrors(ValidationErrorModel validationErrors) {
        this.validationErrors = validationErrors;
    }

}
