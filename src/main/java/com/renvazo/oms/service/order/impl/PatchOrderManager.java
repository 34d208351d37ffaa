/*
 * Chooses which patch strategy handles a request by looking at what the request's patch DTO
 * carries. A status or item-level change goes to the status-change strategy, and a user change
 * goes to the link strategy. A request with none of these is rejected.
 */
package com.renvazo.oms.service.order.impl;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.request.order.PatchOrderRequest;
import com.renvazo.oms.service.order.OrderHelperServices;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PatchOrderManager extends OrderHelperServices {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(PatchOrderManager.class);

	@Autowired
	public LinkOrder linkOrder;

	@Autowired
	public StatusChangeOperation statusChangeOperation;
	
	
	/**
	 * It select the strategy to process. 
	 * Linkorder or Statuschangeoperation
	 * 
	 * @param orderRequest
	 * @param order
	 * 
	 */
	public IPatchStrategy selectPatchOperation(PatchOrderRequest orderRequest, Order order) {
		LOGGER.debug("-- >> selectPatchOperation()");
		// Status and item patches are checked first, so a request that also carries a user patch
		// still goes to statusChangeOperation and never reaches linkOrder.
		if(orderRequest.getOrderPatchDTO().getStatus() != null || orderRequest.getOrderPatchDTO().getOrderItemPatchDTO() != null ) {
			LOGGER.debug("-- << selectPatchOperation()");
			return statusChangeOperation;
		} else if (orderRequest.getOrderPatchDTO().getUserPatchDTO() != null) {
			LOGGER.debug("-- << selectPatchOperation()");
			return linkOrder;
		} else {
			// A request with no status, no item patches and no user patch fails with
			// INVALID_REQUIRED_FIELDS and carries the order id.
			throw new OmsServiceException(ResponseCode.INVALID_REQUIRED_FIELDS, orderRequest.getOrderId());
		}
		
	}
}
