/*
 * Returns only the raw value of one named collection property, not the whole DTO. process loads
 * the collection itself, scoped to the business when a positive business id is given and by id
 * alone otherwise. It then finds the property by name and places its value in the response.
 * Not-found cases throw OmsServiceException. Hystrix passes those through to the caller and sends
 * other failures to methodFallback.
 */
package com.renvazo.oms.service.collection.properties.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.collection.CollectionProperties;
import com.renvazo.oms.model.request.collection.properties.CollectionPropertiesRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.collection.CollectionHelperServices;
import com.renvazo.oms.service.collection.properties.FindCollectionPropertiesValueService;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class FindCollectionPropertiesServiceValueImpl extends CollectionHelperServices
		implements FindCollectionPropertiesValueService {

	private static final Logger LOGGER = LoggerFactory.getLogger(FindCollectionPropertiesServiceValueImpl.class);

	/**
	 * A fresh empty list on each call: no validator components apply to this lookup.
	 */
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}

	/**
	 * Validation and service exceptions reach the caller unchanged. Only other failures fall back
	 * to the internal-error response.
	 */
	@Override
	@HystrixCommand(commandKey = "oms-key", fallbackMethod = "methodFallback", ignoreExceptions = {
			ValidateException.class, OmsServiceException.class })
	public OmsServiceEntityResponse<Object> process(@Valid CollectionPropertiesRequest request) {
		LOGGER.debug(">> Find Collection Properties Service");
		long collectionId = request.getCollectionId();
		Collection collection = null;
		// Business id above zero selects the business-scoped query. For example, businessId 0
		// makes collection 42 load by id alone, whatever business it belongs to.
		if (request.getBusinessId() > 0) {
			collection = collectionRepository.findByIdAndBusinessId(request.getCollectionId(), request.getBusinessId());
		} else {
			Optional<Collection> c = collectionRepository.findById(request.getCollectionId());
			if(c.isPresent()) {
				collection = c.get();
			}
		}
		// Both query paths leave collection null when nothing matched, so one check raises
		// COLLECTION_NOT_FOUND for either.
		if (collection == null) {
			throw new OmsServiceException(ResponseCode.COLLECTION_NOT_FOUND, collectionId);
		}
		// The name comes from the nested properties object in the request, and the match against
		// the collection's properties is made by that name.
		String collectionPropName = request.getCollectionProperties().getName();
		CollectionProperties colleProp = collection.findCollectionProperty(collectionPropName);
		if (colleProp == null) {
			throw new OmsServiceException(ResponseCode.COLLECTION_PROPERTY_NOT_FOUND, collectionId, collectionPropName);
		}
		LOGGER.debug("<< Find Collection Properties Service");
		// The payload is only the property's value, which may itself be null even though the
		// property was found.
		return new OmsServiceEntityResponse<Object>().set(colleProp.getValue()).setCode(ResponseCode.COLLECTION_PROPERTY_FOUND);
	}

	/**
	 * Takes the same parameter type as process so that Hystrix can bind it as the fallback. It
	 * carries no payload, only the error code.
	 */
	public OmsServiceEntityResponse<Object> methodFallback(CollectionPropertiesRequest request) {
		return new OmsServiceEntityResponse<Object>().setCode(ResponseCode.INTERNAL_SERVER_ERROR);
	}

}
