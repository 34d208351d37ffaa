/*
 * Declares the contract that takes a collection-properties request and answers with an untyped
 * Object payload, the same shape as the value lookup contract.
 */
package com.renvazo.oms.service.collection.properties;

import com.renvazo.oms.model.request.collection.properties.CollectionPropertiesRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.CustomEcommService;

public interface UpdateCollectionPropertyByNameService
		extends CustomEcommService<CollectionPropertiesRequest, OmsServiceEntityResponse<Object>> {

}
