/*
 * Identifies one collection by its id within a business, for loading that single collection; the
 * ApiModelProperty texts only feed the Swagger documentation.
 */
package com.renvazo.oms.model.request.collection;

import com.renvazo.core.validation.InputModel;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

public class GetCollectionByIdRequest extends InputModel {

    private static final long serialVersionUID = 1L;

    @NotNull
    @ApiModelProperty(value = "It refers the identifier of the item.", required = false, readOnly = true)
    private long id;

    @NotNull
    @ApiModelProperty(value = "It refers the businessid under which the collection need to load from.", required = false, readOnly = true)
    private Long businessId;

    public long getId() {
        return id;
    }

    public GetCollectionByIdRequest setId(long id) {
        this.id = id;
        return this;
    }

    public Long getBusinessId() {
        return businessId;
    }

    public GetCollectionByIdRequest setBusinessId(Long businessId) {
        this.businessId = businessId;
        return this;
    }

}
