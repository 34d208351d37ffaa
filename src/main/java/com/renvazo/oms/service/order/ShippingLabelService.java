/*
 * Service contract that takes a ReturnLabelRequest and answers with a ReturnLabelResponse, which
 * holds the label, in the OMS response.
 */
package com.renvazo.oms.service.order;

import com.renvazo.oms.model.request.order.ReturnLabelRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.model.response.ReturnLabelResponse;
import com.renvazo.oms.service.CustomEcommService;

public interface ShippingLabelService extends CustomEcommService<ReturnLabelRequest, OmsServiceEntityResponse<ReturnLabelResponse>>{

}
