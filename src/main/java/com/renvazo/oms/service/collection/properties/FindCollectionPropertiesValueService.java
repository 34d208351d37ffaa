/*
 * Declares the service contract that takes a collection-properties request and answers with a
 * response whose payload is an untyped Object.
 */
package com.renvazo.oms.service.collection.properties;

import com.renvazo.oms.model.request.collection.properties.CollectionPropertiesRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.CustomEcommService;

public interface FindCollectionPropertiesValueService
		extends CustomEcommService<CollectionPropertiesRequest, OmsServiceEntityResponse<Object>> {

}
