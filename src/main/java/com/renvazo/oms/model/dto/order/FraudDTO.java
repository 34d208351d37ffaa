/*
 * Records fraud details for an order or order item: an id, status, type, an array of
 * FraudReasonDTO reasons, notes, created and updated times, and one FraudHistoryDTO entry. Setters
 * return this, so a value can be built in one chain such as new
 * FraudDTO().setId("Fraud001").setStatus(status).setType(type). Only id carries a validation
 * constraint; every other member is stored as given.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.constant.FraudStatus;
import com.renvazo.oms.constant.FraudType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

@ApiModel(
        value = "Fraud",
        description =
        "This model contains the fraud details of an order or an order item if it exists.")
public class FraudDTO implements Serializable {

    /**
     * Changing this value makes previously serialized FraudDTO instances fail to deserialize.
     */
    private static final long serialVersionUID = -521911597756520393L;

    @NotNull
    @ApiModelProperty(
            value = "${FraudDTO.id.ApiModelProperty.value}",
            name = "id",
            required = false,
            dataType = "String",
            example = "Fraud001",
            readOnly = false,
            allowEmptyValue = false)
    private String id;

    /**
     * The docs list ACCEPT, IN_REVIEW and REJECT, but the FraudStatus enum decides what can
     * actually be stored. Null is allowed.
     */
    @ApiModelProperty(
            value = "${FraudDTO.status.ApiModelProperty.value}",
            name = "status",
            dataType = "FraudStatus",
            allowableValues = "ACCEPT,IN_REVIEW,REJECT",
            required = false,
            example = "ACCEPT",
            readOnly = false,
            allowEmptyValue = false)
    private FraudStatus status;

    /**
     * The docs list ORDER and PAYMENT, but the FraudType enum decides the real range of values.
     * Null is allowed.
     */
    @ApiModelProperty(
            value = "${FraudDTO.type.ApiModelProperty.value}",
            name = "type",
            allowableValues = "ORDER,PAYMENT",
            dataType = "FraudType",
            required = false,
            example = "ORDER",
            readOnly = false,
            allowEmptyValue = false)
    private FraudType type;

    /**
     * Reasons are kept as an array that is stored and returned by reference. Several reasons can
     * be attached, and caller edits to the array change this object.
     */
    @ApiModelProperty(
            value = "${FraudDTO.reason.ApiModelProperty.value}",
            name = "reason",
            dataType = "FraudReasonDTO",
            required = false,
            readOnly = false,
            allowEmptyValue = false)
    private FraudReasonDTO[] reason;

    @ApiModelProperty(
            value = "${FraudDTO.notes.ApiModelProperty.value}",
            name = "notes",
            dataType = "String",
            required = false,
            example = "notes",
            readOnly = false,
            allowEmptyValue = false)
    private String notes;

    /**
     * Primitive long, so an unset time reads 0 and cannot be told apart from an explicit 0.
     * Nothing here ties createdtime to updatedtime or checks their order.
     */
    @ApiModelProperty(
            value = "${FraudDTO.createdtime.ApiModelProperty.value}",
            name = "createdtime",
            dataType = "Long",
            required = false,
            example = "1537096108",
            readOnly = false,
            allowEmptyValue = false)
    private long createdtime;

    @ApiModelProperty(
            value = "${FraudDTO.updatedtime.ApiModelProperty.value}",
            name = "updatedtime",
            dataType = "Long",
            required = false,
            example = "1537096108",
            readOnly = false,
            allowEmptyValue = false)
    private long updatedtime;

    /**
     * Holds a single FraudHistoryDTO, not a list, so each setHistory call replaces the previous
     * entry.
     */
    @ApiModelProperty(
            value = "${FraudDTO.history.ApiModelProperty.value}",
            name = "history",
            dataType = "FraudHistoryDTO",
            required = false,
            readOnly = false,
            allowEmptyValue = false)
    private FraudHistoryDTO history;

    public String getId() {
        return id;
    }

    public FraudStatus getStatus() {
        return status;
    }

    public FraudType getType() {
        return type;
    }

    public FraudReasonDTO[] getReason() {
        return reason;
    }

    public String getNotes() {
        return notes;
    }

    public long getCreatedtime() {
        return createdtime;
    }

    public long getUpdatedtime() {
        return updatedtime;
    }

    public FraudHistoryDTO getHistory() {
        return history;
    }

    /**
     * Returning this lets calls chain. Each setter overwrites its field and returns the same
     * instance rather than a copy.
     */
    public FraudDTO setId(String id) {
        this.id = id;
        return this;
    }

    public FraudDTO setStatus(FraudStatus status) {
        this.status = status;
        return this;
    }

    public FraudDTO setType(FraudType type) {
        this.type = type;
        return this;
    }

    public FraudDTO setReason(FraudReasonDTO[] reason) {
        this.reason = reason;
        return this;
    }

    public FraudDTO setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    public FraudDTO setCreatedtime(long createdtime) {
        this.createdtime = createdtime;
        return this;
    }

    public FraudDTO setUpdatedtime(long updatedtime) {
        this.updatedtime = updatedtime;
        return this;
    }

    public FraudDTO setHistory(FraudHistoryDTO history) {
        this.history = history;
        return this;
    }
}
