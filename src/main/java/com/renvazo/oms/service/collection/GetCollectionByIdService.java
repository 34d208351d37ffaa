package com.renvazo.oms.service.collection;

import com.renvazo.oms.model.dto.collection.CollectionDTO;
import com.renvazo.oms.model.request.collection.GetCollectionByIdRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.CustomEcommService;

/**
 * Service to get particular collection entity
 * @see com.renvazo.oms.service.CustomEcommService
 * */
public interface GetCollectionByIdService extends
        CustomEcommService<GetCollectionByIdRequest, OmsServiceEntityResponse<CollectionDTO>>{

}
