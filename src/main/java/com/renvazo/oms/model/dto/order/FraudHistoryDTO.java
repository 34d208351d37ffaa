/*
 * Captures one fraud status change for an order or order item: the new FraudStatus, a single
 * FraudReasonDTO and a creation time. FraudDTO holds one instance in its history field, and the
 * setters return this so an entry can be built in one chain. No validation constraints are
 * declared, so the status and reason may be null.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.constant.FraudStatus;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(
        value = "FraudHistory",
        description =
        "This model updates the status of the existing fraud history of an order or an order item "
        + "with a reason.")
public class FraudHistoryDTO implements Serializable {

    private static final long serialVersionUID = -5797326064726879568L;

    @ApiModelProperty(
            value = "${FraudHistoryDTO.status.ApiModelProperty.value}",
            name = "status",
            dataType = "FraudStatus",
            required = false,
            example = "ACCEPT",
            readOnly = false,
            allowEmptyValue = false)
    private FraudStatus status;

    /**
     * Unlike FraudDTO, which holds an array of reasons, this holds exactly one FraudReasonDTO
     * reference, shared with callers.
     */
    @ApiModelProperty(
            value = "${FraudHistoryDTO.reason.ApiModelProperty.value}",
            name = "reason",
            dataType = "FraudReasonDTO",
            required = false,
            readOnly = false,
            allowEmptyValue = false)
    private FraudReasonDTO reason;

    /**
     * Primitive long, so an entry built without setCreatedtime reports 0.
     */
    @ApiModelProperty(
            value = "${FraudHistoryDTO.createdtime.ApiModelProperty.value}",
            name = "createdtime",
            dataType = "Long",
            required = false,
            example = "1537096108",
            readOnly = false,
            allowEmptyValue = false)
    private long createdtime;

    public FraudStatus getStatus() {
        return status;
    }

    public FraudReasonDTO getReason() {
        return reason;
    }

    public long getCreatedtime() {
        return createdtime;
    }

    /**
     * Each setter overwrites its field and returns this same instance.
     */
    public FraudHistoryDTO setStatus(FraudStatus status) {
        this.status = status;
        return this;
    }

    public FraudHistoryDTO setReason(FraudReasonDTO reason) {
        this.reason = reason;
        return this;
    }

    public FraudHistoryDTO setCreatedtime(long createdtime) {
        this.createdtime = createdtime;
        return this;
    }
}
