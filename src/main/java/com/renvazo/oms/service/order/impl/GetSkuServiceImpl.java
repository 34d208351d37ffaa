/*
 * Lists the SKU entries from one user's orders in a collection. process checks that the collection
 * exists and is not inactive, then decides whose SKUs to read from the caller's roles and the
 * request. It returns the repository's result and treats an empty one as an error. Hystrix wraps
 * process and sends failures other than validation and service exceptions to methodFallback.
 */
package com.renvazo.oms.service.order.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.collection.CollectionDTO;
import com.renvazo.oms.model.request.collection.GetCollectionByIdRequest;
import com.renvazo.oms.model.request.order.GetSkuRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.model.response.SkuResponse;
import com.renvazo.oms.service.order.GetSkuService;
import com.renvazo.oms.service.order.OrderHelperServices;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.audit4j.core.schedule.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

/**
 * Get Sku through the native integration flow
 */

@Service
public class GetSkuServiceImpl  extends OrderHelperServices implements GetSkuService {

	private static final Logger LOGGER = LoggerFactory.getLogger(GetSkuServiceImpl.class);

	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}

	@HystrixCommand(commandKey = "oms-key", fallbackMethod = "methodFallback", ignoreExceptions = {ValidateException.class, 
			OmsServiceException.class})
	@Override
	public OmsServiceEntityResponse<Collection<SkuResponse>> process(final GetSkuRequest skurequest) {
		LOGGER.debug(">> Get Sku Service");
		
		long collId = skurequest.getCollectionid();
		
		// The repository check comes first, so a missing collection fails with
		// COLLECTION_NOT_FOUND before the collection service is called.
		Optional<com.renvazo.oms.model.entity.collection.Collection> collection = collectionRepository.findById(collId);
		if(!collection.isPresent()) {
			throw new OmsServiceException(ResponseCode.COLLECTION_NOT_FOUND, collId);
		}
		
		OmsServiceEntityResponse<CollectionDTO> collectionDetails = collectionByIdService
				.process(new GetCollectionByIdRequest().setId(collId));
		if (collectionDetails.get().getStatus().equals(com.renvazo.oms.model.entity.collection.Collection.Status.INACTIVE)) {
			throw new OmsServiceException(ResponseCode.INVALID_COLLECTION_STATUS, collId);
		}
		
		boolean hasRegisteredUserRoleForBusiness = authHelper.hasRoleForServiceAndCollection(
	    		"ROLE_REG_USER",
	    		"oms", collId);
		// Storefront users here include the configured guest role as well as registered users and
		// account buyers.
		boolean isStoreFrontUser = hasRegisteredUserRoleForBusiness
				|| authHelper.hasRoleForServiceAndCollection(authProps.getGuestUserRoleName(), "oms", collId)
				|| authHelper.hasRoleForServiceAndCollection("ROLE_ACCOUNT_BUYER", "oms", collId);
		String userId = null;
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		// A storefront user who is not an admin always gets their own principal; otherwise a
		// non-empty request userid is used, and failing that the caller's principal. For example,
		// an admin sending userid u1 reads u1's SKUs, while a registered user sending u1 still
		// reads their own.
		if(isStoreFrontUser && !authHelper.isAdmin(collId)) {
			userId =  (String) authentication.getPrincipal();
		}else if(!StringUtils.isEmpty(skurequest.getUserid())) {
			userId = skurequest.getUserid();
		}else {
			userId =  (String) authentication.getPrincipal();
		}
		List<SkuResponse> result = orderRepository.getSkuId(collId, userId);
		// An empty result is reported as NO_ORDER_FOUND, never returned as an empty list.
		if(result.isEmpty()) {
			throw new OmsServiceException(ResponseCode.NO_ORDER_FOUND, collId);
		}
		
		LOGGER.debug("<< Get Sku Service");
		return new OmsServiceEntityResponse<Collection<SkuResponse>>().set(result).setCode(ResponseCode.ORDER_FOUND);
		
	}
	
/**
 * Fallback with the same parameters as process; it returns only an INTERNAL_SERVER_ERROR code.
 */
public OmsServiceEntityResponse<Collection<SkuResponse>> methodFallback(final GetSkuRequest request) {
        
        return new OmsServiceEntityResponse<Collection<SkuResponse>>()
                .setCode(ResponseCode.INTERNAL_SERVER_ERROR);
    }

}
