/*
 * Carries an array of collection property DTOs for one collection and business, so several
 * properties can be updated in a single request.
 */
package com.renvazo.oms.model.request.collection.properties;

import com.renvazo.core.validation.InputModel;
import com.renvazo.oms.model.dto.collection.CollectionPropertiesDTO;
import com.renvazo.oms.validator.constraints.DuplicateEntry;

import javax.validation.Valid;

@Valid
public class UpdateCollectionPropertiesRequest extends InputModel {

    private static final long serialVersionUID = 1L;

    private long collectionId;

    private long businessId;

    @DuplicateEntry(entryPath = "name", message = "{validation.duplicate.property}")
    private CollectionPropertiesDTO[] collectionProperties;

    public long getCollectionId() {
        return collectionId;
    }

    public UpdateCollectionPropertiesRequest setCollectionId(long collectionId) {
        this.collectionId = collectionId;
        return this;
    }

    public long getBusinessId() {
        return businessId;
    }

    public UpdateCollectionPropertiesRequest setBusinessId(long businessId) {
        this.businessId = businessId;
        return this;
    }

    public CollectionPropertiesDTO[] getCollectionProperties() {
        return collectionProperties;
    }

    public UpdateCollectionPropertiesRequest setCollectionProperties(CollectionPropertiesDTO[] collectionProperties) {
        this.collectionProperties = collectionProperties;
        return this;
    }

}
