/*
 * Fetches one order in a collection. process rejects an inactive collection and replaces the user
 * id with the caller's own for storefront callers who are not admins. It then loads the order
 * through the repository, sorts its notes and returns the assembled DTO. Hystrix wraps process and
 * sends failures other than validation and service exceptions to methodFallback.
 */
package com.renvazo.oms.service.order.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.collection.CollectionDTO;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.request.collection.GetCollectionByIdRequest;
import com.renvazo.oms.model.request.order.GetOrderRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.order.GetOrderService;
import com.renvazo.oms.service.order.OrderHelperServices;
import com.renvazo.oms.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * GET Order through the native integration flow
 */
@Service  
@Primary
public class GetOrderServiceImpl extends OrderHelperServices implements GetOrderService {

	private static final Logger LOGGER = LoggerFactory.getLogger(GetOrderServiceImpl.class);
	
	/**
	 * No validators apply; each call returns a new empty list.
	 */
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}
	
	@HystrixCommand(commandKey = "oms-key", fallbackMethod = "methodFallback", ignoreExceptions = {ValidateException.class, 
			OmsServiceException.class})
	@Override
	public OmsServiceEntityResponse<OrderDTO> process(GetOrderRequest orderrequest) {
		LOGGER.debug(">> Get Order Service");
		
		long collId = orderrequest.getCollectionid();
		
		GetCollectionByIdRequest coll = new GetCollectionByIdRequest().setId(collId);
		OmsServiceEntityResponse<CollectionDTO> collection = collectionByIdService
				.process(coll);
		if (collection.get().getStatus().equals(Collection.Status.INACTIVE)) {
			throw new OmsServiceException(ResponseCode.INVALID_COLLECTION_STATUS, collId);
		}
		
		// A caller with the registered-user or account-buyer role for this collection counts as a
		// storefront user.
		boolean isStoreFronUser = authHelper.hasRoleForServiceAndCollection(
				"ROLE_REG_USER", "oms",
				collId) || 
				authHelper.hasRoleForServiceAndCollection(
						"ROLE_ACCOUNT_BUYER", "oms",
						collId);
		
		// Admins keep whatever user id the request carried; other storefront users have it
		// overwritten with their authenticated id, so the lookup receives their own id whatever
		// the request held.
		if(isStoreFronUser  && !authHelper.isAdmin(collId)) {
			orderrequest.setUserid(ServiceUtil.getUserIdFromAuth());
		} 
		
		String orderId = orderrequest.getOrderid();
		Order order = orderRepository.findOrderById(orderrequest);

		if (order == null) {
			throw new OmsServiceException(ResponseCode.ORDER_NOT_FOUND,orderId);
		}
		// Created times are parsed as longs, and a note whose createdtime is not numeric makes the
		// sort throw NumberFormatException. The comparator compares y against x, so for times 100
		// and 200 the note at 200 comes first.
		if(order.getNotes() != null) {
			// newest notes first
			Arrays.sort(order.getNotes(), (x, y) -> {
				
		           long createdTime2 = Long.parseLong(x.getCreatedtime());
		           long createdTime1 = Long.parseLong(y.getCreatedtime());
		           return Long.compare(createdTime1, createdTime2);
		   });
		}
		
		LOGGER.debug("<< Get Order Service");

		return new OmsServiceEntityResponse<OrderDTO>().set(assembler.toDto(order)).setCode(ResponseCode.ORDER_FOUND);
	}
	
	/**
	 * Returns only an INTERNAL_SERVER_ERROR code with no body; its parameter list must match
	 * process for Hystrix to find it.
	 */
	public OmsServiceEntityResponse<OrderDTO> methodFallback(GetOrderRequest request) {
        
        return new OmsServiceEntityResponse<OrderDTO>()
                .setCode(ResponseCode.INTERNAL_SERVER_ERROR);
    }
}
