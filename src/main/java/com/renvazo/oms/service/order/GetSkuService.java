/*
 * Service contract that takes a GetSkuRequest and answers with a collection of SkuResponse values
 * in the OMS response.
 */
package com.renvazo.oms.service.order;

import com.renvazo.oms.model.request.order.GetSkuRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.model.response.SkuResponse;
import com.renvazo.oms.service.CustomEcommService;

import java.util.Collection;

public interface GetSkuService extends CustomEcommService<GetSkuRequest, OmsServiceEntityResponse<Collection<SkuResponse>>> {

}
