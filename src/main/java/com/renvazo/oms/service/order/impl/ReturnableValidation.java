/*
 * Decides whether a patch may go ahead based on item returnability. When the patch lists items,
 * each listed item must be returnable; otherwise every item on the order must be. A non-returnable
 * item yields false rather than an exception, and only a missing patch DTO throws.
 */
package com.renvazo.oms.service.order.impl;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.order.OrderItemPatchDTO;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.request.order.PatchOrderRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ReturnableValidation implements IPatchValStrategy{
	
	private static final Logger LOGGER = LoggerFactory.getLogger(ReturnableValidation.class);
	
	/**
	 * Return validate
	 * 
	 * @param order
	 * @param orderRequest
	 * 
	 */
	@Override
	public boolean validate(Order order, PatchOrderRequest orderRequest){
		LOGGER.debug("-- >> ReturnableValidation validate()");
		boolean toRet = true;
		if(orderRequest.getOrderPatchDTO() != null && orderRequest.getOrderPatchDTO().getOrderItemPatchDTO() != null) {
			for (OrderItemPatchDTO patchItem : orderRequest.getOrderPatchDTO().getOrderItemPatchDTO()) {
				// An item with a null id sets the result to false and stops the loop. After one
				// false result, the next item also takes the else branch and breaks. Example: item
				// A is not returnable, then item B: A gives false, and B falls to the else branch
				// and stops the loop.
				if (patchItem.getId() != null && toRet) {
					// An id that matches no item on the order counts as returnable.
					toRet = checkReturnableForItem(patchItem.getId(), order);
				} else {
					toRet = false;
					break;
				}
			}
		} else if ( orderRequest.getOrderPatchDTO() != null){
			// toRet is still true here, so the result depends only on the order's items; an order
			// with no items gives true.
			toRet = checkReturnableForOrder(order, toRet);
		}else {
			throw new OmsServiceException(ResponseCode.INVALID_INPUT_FIELDS);
		}
		
		LOGGER.debug("-- << ReturnableValidation validate()");
		return toRet;
	}
	
	
	/**
	 * Check returnable for the order
	 * 
	 * @param order
	 * @param toRet
	 * 
	 */
	private static boolean checkReturnableForOrder(Order order, boolean toRet) {
		LOGGER.debug("-- >> ReturnableValidation checkReturnableForOrder()");
		for (OrderItem item : order.getOrderitems()) {
			if (!item.isReturnable()) {
				toRet = false;
				break;
			}
		}
		LOGGER.debug("-- << ReturnableValidation checkReturnableForOrder()");
		return toRet;
	}

	/**
	 * Check returnable for item
	 * 
	 * @param patchId
	 * @param order
	 * 
	 */
	private static boolean checkReturnableForItem(String patchId, Order order) {
		LOGGER.debug("-- >> ReturnableValidation checkReturnableForItem()");
		for (OrderItem item : order.getOrderitems()) {
			// Every order item with the matching id is checked, so one non-returnable duplicate is
			// enough to fail.
			if (patchId.equals(item.getId())) {
				if (!item.isReturnable()) {
					return false;
				}
			}
		}
		LOGGER.debug("-- << ReturnableValidation checkReturnableForItem()");
		return true;
	}
}
