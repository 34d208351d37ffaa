/*
 * Looks up a single collection by id and returns it as a DTO. If the request names a business, the
 * lookup is scoped to it. Both lookup paths end in a COLLECTION_NOT_FOUND exception when nothing
 * matches. The service defines no validators, and failures other than the ignored exceptions go to
 * the Hystrix fallback.
 */
package com.renvazo.oms.service.collection.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.collection.CollectionDTO;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.request.collection.GetCollectionByIdRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.collection.CollectionHelperServices;
import com.renvazo.oms.service.collection.GetCollectionByIdService;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class GetCollectionByIdServiceImpl extends CollectionHelperServices implements GetCollectionByIdService{
	
	private static final Logger LOGGER = LoggerFactory.getLogger(GetCollectionByIdServiceImpl.class);

    /**
     * No validators apply to this request, so each call gets a new empty list.
     */
    public List<ValidatorComponent> getValidator() {
	    return new ArrayList<ValidatorComponent>();
    }

	@Override
	@HystrixCommand(commandKey = "oms-key", fallbackMethod = "methodFallback", ignoreExceptions = {ValidateException.class, OmsServiceException.class })
	public OmsServiceEntityResponse<CollectionDTO> process(GetCollectionByIdRequest request) {
		LOGGER.debug(">> Get Collection By Id Service");
		
		long id = request.getId();
		Collection collection = null;
		
		// The scoped query returns null when nothing matches, which is checked below. The unscoped
		// path gets an Optional and throws as soon as it is empty.
		if (request.getBusinessId() != null) {
			collection = collectionRepository.findByIdAndBusinessId(id, request.getBusinessId());
		} else {
			Optional<Collection> collectionOptional = collectionRepository.findById(id);
			if (!collectionOptional.isPresent()) {
			    throw new OmsServiceException(ResponseCode.COLLECTION_NOT_FOUND, id);
			}
			
			collection = collectionOptional.get();
		}
		
		// Catches the null that the business-scoped lookup returns. Either not-found case carries
		// the requested id in the exception.
		if (collection == null) {
			throw new OmsServiceException(ResponseCode.COLLECTION_NOT_FOUND, id);
		}
		
		LOGGER.debug("<< Get Collections By Id Service");
		return new OmsServiceEntityResponse<CollectionDTO>()
				.set(collectionAssembler.toDto(collection, true))
				.setCode(ResponseCode.COLLECTION_FOUND);
	}
	
	/**
	 * Signature matches process, as Hystrix requires. The response carries only the
	 * INTERNAL_SERVER_ERROR code.
	 */
	public OmsServiceEntityResponse<CollectionDTO> methodFallback(GetCollectionByIdRequest request)
	{
		return new OmsServiceEntityResponse<CollectionDTO>()
				.setCode(ResponseCode.INTERNAL_SERVER_ERROR);

		
	}
	
}
