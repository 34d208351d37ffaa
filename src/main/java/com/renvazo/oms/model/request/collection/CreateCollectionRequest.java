/*
 * Request body for creating a collection under a business, checked by Bean Validation before use.
 */
package com.renvazo.oms.model.request.collection;

import com.renvazo.core.validation.InputModel;
import com.renvazo.oms.model.dto.collection.CollectionDTO;

import javax.persistence.Transient;
import javax.validation.Valid;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class CreateCollectionRequest extends InputModel {
    private static final long serialVersionUID = 1481771404945234280L;

    @Valid
    @NotNull
    @Transient
    private CollectionDTO collection;

    /**
     * A long starts at 0, so a request that never sets businessId fails this minimum of 1.
     */
    @Min(1)
    private long businessId;

    public CollectionDTO getCollection() {
        return collection;
    }

    public long getBusinessId() {
        return businessId;
    }

    public CreateCollectionRequest setCollection(CollectionDTO collection) {
        this.collection = collection;
        return this;
    }

    public CreateCollectionRequest setBusinessId(long businessId) {
        this.businessId = businessId;
        return this;
    }

}
