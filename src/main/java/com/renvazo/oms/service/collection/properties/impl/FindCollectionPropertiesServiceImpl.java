/*
 * Looks up one named property of a collection and returns it as a DTO. process loads the
 * collection through findCollection, which delegates to getCollection to pick a business-scoped or
 * id-only query. It then searches the collection's properties by name. A missing collection or
 * property becomes an OmsServiceException carrying the matching not-found code. Runtime failures
 * other than the two ignored exception types are diverted by Hystrix to methodFallback, which
 * answers with a bare internal-error code.
 */
package com.renvazo.oms.service.collection.properties.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.collection.CollectionPropertiesDTO;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.collection.CollectionProperties;
import com.renvazo.oms.model.request.collection.properties.CollectionPropertiesRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.collection.CollectionHelperServices;
import com.renvazo.oms.service.collection.properties.FindCollectionPropertiesService;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class FindCollectionPropertiesServiceImpl extends CollectionHelperServices
		implements FindCollectionPropertiesService {

	private static final Logger LOGGER = LoggerFactory.getLogger(FindCollectionPropertiesServiceImpl.class);


	/**
	 * Returns a new empty list on each call, so this service runs with no validator components.
	 */
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}

	/**
	 * Hystrix rethrows ValidateException and OmsServiceException straight to the caller, so
	 * not-found results keep their own response codes. Any other failure is routed to
	 * methodFallback under the command key "oms-key", which the other services in this package
	 * share.
	 */
	@Override
	@HystrixCommand(commandKey = "oms-key", fallbackMethod = "methodFallback", ignoreExceptions = {
			ValidateException.class, OmsServiceException.class })
	public OmsServiceEntityResponse<CollectionPropertiesDTO> process(@Valid CollectionPropertiesRequest request) {
		LOGGER.debug(">> Find Collection Properties Service");
		// Kept only so the not-found exception can report which collection was asked for.
		long collectionId = request.getCollectionId();
		Collection collection = findCollection(request);
		String collectionPropName = request.getCollectionProperties().getName();
		// A null result means no property with that exact name exists on the collection. It is
		// turned into a COLLECTION_PROPERTY_NOT_FOUND error that carries both the id and the name.
		CollectionProperties colleProp = collection.findCollectionProperty(collectionPropName);
		if (colleProp == null) {
			throw new OmsServiceException(ResponseCode.COLLECTION_PROPERTY_NOT_FOUND, collectionId, collectionPropName);
		}
		LOGGER.debug("<< Find Collection Properties Service");
		// The entity is converted by the inherited assembler, so the caller receives a DTO rather
		// than the persisted object.
		return new OmsServiceEntityResponse<CollectionPropertiesDTO>()
				.set(collectionPropertiesAssembler.toDto(colleProp)).setCode(ResponseCode.COLLECTION_PROPERTY_FOUND);
	}

	/**
	 * Method findCollection
	 * 
	 * @param request
	 * @return Collection
	 * @throws OmsServiceException
	 */
	private Collection findCollection(CollectionPropertiesRequest request) {

		// Read here only so the COLLECTION_NOT_FOUND exception can name the id.
		long collectionId = request.getCollectionId();
		Collection collection = null;
		collection = getCollection(request);
		// getCollection reports absence as null for both query paths, so this single check covers
		// both of them.
		if (collection == null) {
			throw new OmsServiceException(ResponseCode.COLLECTION_NOT_FOUND, collectionId);
		}
		return collection;
	}

	private Collection getCollection(CollectionPropertiesRequest request) {
		Collection collection = null;
		long collectionId = request.getCollectionId();
		// A positive business id restricts the lookup to that business. Zero or a negative value
		// drops the restriction. For example, businessId 0 with collectionId 42 loads collection
		// 42 by id alone, while businessId 7 finds it only if it belongs to business 7.
		if (request.getBusinessId() > 0) {
			collection = collectionRepository.findByIdAndBusinessId(collectionId, request.getBusinessId());
		} else {
			// The id-only query returns an Optional. It is unwrapped to null so that both branches
			// report absence the same way.
			Optional<Collection> c = collectionRepository.findById(collectionId);
			if(c.isPresent()) {
				collection = c.get();
			}
		}
		return collection;
	}

	/**
	 * The fallback takes the same parameter type as process so that Hystrix can bind to it. It
	 * returns a response with no payload and only the INTERNAL_SERVER_ERROR code.
	 */
	public OmsServiceEntityResponse<CollectionPropertiesDTO> methodFallback(CollectionPropertiesRequest request) {
		return new OmsServiceEntityResponse<CollectionPropertiesDTO>()
				.setCode(ResponseCode.INTERNAL_SERVER_ERROR);
	}

}
