/*
 * Service contract that takes a PatchOrderRequest and answers with the order DTO in the common OMS
 * response.
 */
package com.renvazo.oms.service.order;

import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.request.order.PatchOrderRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.CustomEcommService;

public interface PatchOrderService
		extends CustomEcommService<PatchOrderRequest, OmsServiceEntityResponse<OrderDTO>> {
}
