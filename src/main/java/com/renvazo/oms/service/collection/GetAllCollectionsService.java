package com.renvazo.oms.service.collection;

import com.renvazo.oms.model.request.collection.GetAllCollectionsRequest;
import com.renvazo.oms.model.response.CollectionsResponse;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.CustomEcommService;

/**
 * Service to get all the collection entities
 * @see com.renvazo.oms.service.CustomEcommService
 * */
public interface GetAllCollectionsService extends
        CustomEcommService<GetAllCollectionsRequest, OmsServiceEntityResponse<CollectionsResponse>> { }
