/*
 * Declares a contract with the same request and response types as the bulk properties update
 * contract: an update request in, a collection of property DTOs out.
 */
package com.renvazo.oms.service.collection.properties;

import com.renvazo.oms.model.dto.collection.CollectionPropertiesDTO;
import com.renvazo.oms.model.request.collection.properties.UpdateCollectionPropertiesRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.CustomEcommService;

import java.util.Collection;

public interface UpdateCollectionPropertyService
        extends CustomEcommService<UpdateCollectionPropertiesRequest, OmsServiceEntityResponse<Collection<CollectionPropertiesDTO>>>{

}
