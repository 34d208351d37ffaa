package com.renvazo.oms.service.collection;

import com.renvazo.oms.model.dto.collection.CollectionDTO;
import com.renvazo.oms.model.request.collection.UpdateCollectionRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.CustomEcommService;

/**
 * Service to update collection entity
 * @see com.renvazo.oms.service.CustomEcommService
 * */
public interface UpdateCollectionService extends
        CustomEcommService<UpdateCollectionRequest, OmsServiceEntityResponse<CollectionDTO>> {

}
