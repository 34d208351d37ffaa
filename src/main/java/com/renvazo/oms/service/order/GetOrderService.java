/*
 * Service contract that takes a GetOrderRequest and answers with a single order DTO in the OMS
 * response.
 */
package com.renvazo.oms.service.order;

import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.request.order.GetOrderRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.CustomEcommService;

public interface GetOrderService extends CustomEcommService<GetOrderRequest, OmsServiceEntityResponse<OrderDTO>> {

}
