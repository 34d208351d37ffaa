package com.renvazo.oms.service.collection;

import com.renvazo.oms.model.dto.collection.CollectionDTO;
import com.renvazo.oms.model.request.collection.CreateCollectionRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.CustomEcommService;

/**
 * Service to create collection entity
 * @see com.renvazo.oms.service.CustomEcommService
 * */
public interface CreateCollectionService extends CustomEcommService<CreateCollectionRequest, OmsServiceEntityResponse<CollectionDTO>>{

}
