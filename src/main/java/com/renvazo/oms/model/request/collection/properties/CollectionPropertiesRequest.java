/*
 * Pairs one CollectionPropertiesDTO with the collection id and business id it applies to, set
 * through chained setters.
 */
package com.renvazo.oms.model.request.collection.properties;

import com.renvazo.core.validation.InputModel;
import com.renvazo.oms.model.dto.collection.CollectionPropertiesDTO;

import javax.validation.Valid;

public class CollectionPropertiesRequest extends InputModel {

    private static final long serialVersionUID = 1L;

    /**
     * Both ids are primitive longs with no constraints, so an unset id reads as 0 and nothing in
     * this class rejects it.
     */
    private long collectionId;

    private long businessId;

    @Valid
    private CollectionPropertiesDTO collectionProperties;

    public long getCollectionId() {
        return collectionId;
    }

    public CollectionPropertiesRequest setCollectionId(long collectionId) {
        this.collectionId = collectionId;
        return this;
    }

    public long getBusinessId() {
        return businessId;
    }

    public CollectionPropertiesRequest setBusinessId(long businessId) {
        this.businessId = businessId;
        return this;
    }

    public CollectionPropertiesDTO getCollectionProperties() {
        return collectionProperties;
    }

    public CollectionPropertiesRequest setCollectionProperties(CollectionPropertiesDTO collectionProperties) {
        this.collectionProperties = collectionProperties;
        return this;
    }

}
