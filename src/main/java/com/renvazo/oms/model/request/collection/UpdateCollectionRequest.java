/*
 * Request to replace a collection's data, carrying the target id, the business it belongs to and
 * the new CollectionDTO.
 */
package com.renvazo.oms.model.request.collection;

import com.renvazo.core.validation.InputModel;
import com.renvazo.oms.model.dto.collection.CollectionDTO;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public class UpdateCollectionRequest extends InputModel {

    private static final long serialVersionUID = 1L;

    @NotNull
    private long id;

    @NotNull
    @Valid
    private CollectionDTO collection;

    @NotNull
    private Long businessId;

    public long getId() {
        return id;
    }

    public UpdateCollectionRequest setId(long id) {
        this.id = id;
        return this;
    }

    public CollectionDTO getCollection() {
        return collection;
    }

    public UpdateCollectionRequest setCollection(CollectionDTO collection) {
        this.collection = collection;
        return this;
    }

    public Long getBusinessId() {
        return businessId;
    }

    public UpdateCollectionRequest setBusinessId(Long businessId) {
        this.businessId = businessId;
        return this;
    }

}
