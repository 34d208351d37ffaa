/*
 * Declares the service contract that takes a collection-properties request and answers with a
 * response wrapping one collection-property DTO, through the shared CustomEcommService shape.
 */
package com.renvazo.oms.service.collection.properties;

import com.renvazo.oms.model.dto.collection.CollectionPropertiesDTO;
import com.renvazo.oms.model.request.collection.properties.CollectionPropertiesRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.CustomEcommService;

public interface FindCollectionPropertiesService 
								extends CustomEcommService<CollectionPropertiesRequest, OmsServiceEntityResponse<CollectionPropertiesDTO>>{

}
