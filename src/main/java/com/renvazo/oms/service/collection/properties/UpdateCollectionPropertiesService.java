/*
 * Declares the service contract that takes an update request carrying several properties and
 * answers with a response wrapping a collection of property DTOs.
 */
package com.renvazo.oms.service.collection.properties;

import com.renvazo.oms.model.dto.collection.CollectionPropertiesDTO;
import com.renvazo.oms.model.request.collection.properties.UpdateCollectionPropertiesRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.CustomEcommService;

import java.util.Collection;

public interface UpdateCollectionPropertiesService
        extends CustomEcommService<UpdateCollectionPropertiesRequest, OmsServiceEntityResponse<Collection<CollectionPropertiesDTO>>>{

}
