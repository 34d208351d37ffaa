/*
 * Service contract that takes a CreateOrderRequest and answers with an order DTO wrapped in the
 * common OMS response.
 */
package com.renvazo.oms.service.order;

import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.request.order.CreateOrderRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.CustomEcommService;

public interface CreateOrderService  extends CustomEcommService<CreateOrderRequest, OmsServiceEntityResponse<OrderDTO>> {
}
