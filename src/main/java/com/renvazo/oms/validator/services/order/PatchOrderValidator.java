/*
 * Validates a patch-order request before it is applied. preProcess records errors on the
 * BindingResult for a missing patch body or for a patch carrying both an order status and item
 * patches. validateQuantity then throws OmsServiceException on the first bad item quantity, which
 * stops validation instead of recording an error.
 */
package com.renvazo.oms.validator.services.order;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.order.OrderItemPatchDTO;
import com.renvazo.oms.model.request.order.PatchOrderRequest;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

@Service
public class PatchOrderValidator implements ValidatorComponent {

@Override
public void preProcess(InputModel model, BindingResult bindingResult) {
	
	PatchOrderRequest patchOrderRequest = (PatchOrderRequest) model;
	if (patchOrderRequest.getOrderPatchDTO() == null) {
		bindingResult.reject(ResponseCode.INVALID_REQUEST.toString(), "Invalid request");
		// Returning here keeps the checks below from dereferencing the missing patch.
		return;
	}
	if(patchOrderRequest.getOrderPatchDTO().getStatus() != null && patchOrderRequest.getOrderPatchDTO().getOrderItemPatchDTO() != null) {
	bindingResult.reject(ResponseCode.BOTH_ORDER_AND_ORDERITEMPATCH_PRESENT.toString(), "Both the order and order item patch are given");
	}
	// Runs even when the status-and-items error was recorded above.
	validateQuantity(patchOrderRequest);
	}

public void validateQuantity(PatchOrderRequest patchOrderRequest){
	if(patchOrderRequest.getOrderPatchDTO() != null && patchOrderRequest.getOrderPatchDTO().getOrderItemPatchDTO() != null) {
		for(OrderItemPatchDTO orderItemPatchDTO : patchOrderRequest.getOrderPatchDTO().getOrderItemPatchDTO()) {
			// a zero quantity is only accepted when a positive quantity is given in the other properties
			if(orderItemPatchDTO.getQuantity() == 0) {
				// The override is parsed from its trimmed string form; a non-numeric value is
				// rejected as an invalid quantity.
				try {
					// For example, quantity 0 with an override of " 3 " passes, while an override
					// of "0" or "-2", or no override at all, throws INVALID_QUANTITY.
					if(	(orderItemPatchDTO.getOtherproperties() == null) || (orderItemPatchDTO.getOtherproperties().get("quantity") == null) ||(Integer.valueOf(orderItemPatchDTO.getOtherproperties().get("quantity").toString().trim())) <= 0)
						throw new OmsServiceException(ResponseCode.INVALID_QUANTITY);
				} catch (NumberFormatException e) {
					throw new OmsServiceException(ResponseCode.INVALID_QUANTITY);
				}
			}
		}
	}
	
	}
}
