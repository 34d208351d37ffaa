/*
 * Service contract that takes a GetAllOrderRequest and answers with a collection of order DTOs in
 * the OMS response.
 */
package com.renvazo.oms.service.order;

import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.request.order.GetAllOrderRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.CustomEcommService;

import java.util.Collection;

public interface GetAllOrderService extends CustomEcommService<GetAllOrderRequest, OmsServiceEntityResponse<Collection<OrderDTO>>> {
}
