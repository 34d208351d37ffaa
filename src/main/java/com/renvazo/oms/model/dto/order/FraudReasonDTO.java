/*
 * Pairs a fraud reason code with a human-readable message; FraudDTO holds an array of these and
 * FraudHistoryDTO holds one. It has plain void setters, unlike the chaining setters of FraudDTO
 * and FraudHistoryDTO, and declares no validation, so either field may be null or empty.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(
        value = "FraudReason",
        description =
                "This model contains the existing fraud reason details of an order or an order item.")
public class FraudReasonDTO implements Serializable {

    private static final long serialVersionUID = 566477177926913466L;

    /**
     * The code is free text, and nothing here checks its format or ties it to a FraudDTO id.
     */
    @ApiModelProperty(
            value = "${FraudReasonDTO.code.ApiModelProperty.value}",
            name = "code",
            required = false,
            dataType = "String",
            example = "Fraud001",
            readOnly = false,
            allowEmptyValue = false)
    private String code;

    @ApiModelProperty(
            value = "${FraudReasonDTO.message.ApiModelProperty.value}",
            name = "message",
            required = false,
            dataType = "String",
            example = "The user is a fraud",
            readOnly = false,
            allowEmptyValue = false)
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
