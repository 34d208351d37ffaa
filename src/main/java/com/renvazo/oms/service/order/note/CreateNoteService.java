/*
 * Declares the service contract for adding a note to an order: it takes a CreateNoteRequest and
 * answers with the updated order wrapped in a response.
 */
package com.renvazo.oms.service.order.note;

import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.request.order.note.CreateNoteRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.CustomEcommService;

public interface CreateNoteService
		extends CustomEcommService<CreateNoteRequest, OmsServiceEntityResponse<OrderDTO>> {

}
