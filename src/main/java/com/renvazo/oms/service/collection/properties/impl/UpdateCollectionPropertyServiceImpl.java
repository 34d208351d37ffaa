/*
 * Applies a partial update to the property values of one stored collection, found by collection id
 * and business id. Request DTOs are turned into entities and checked against every known
 * collection attribute, then each value is copied onto the stored property with the same name, and
 * the collection is saved with the current user and time. Properties named with a "BPM_" prefix
 * also drive bpmService: a non-empty value deploys that property before the save, and a null or
 * empty value redeploys the whole collection after it. Failures other than OmsServiceException go
 * to methodFallback.
 */
package com.renvazo.oms.service.collection.properties.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.collection.CollectionPropertiesDTO;
import com.renvazo.oms.model.entity.collection.CollectionAttribute;
import com.renvazo.oms.model.entity.collection.CollectionProperties;
import com.renvazo.oms.model.request.collection.properties.UpdateCollectionPropertiesRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.collection.CollectionHelperServices;
import com.renvazo.oms.service.collection.properties.UpdateCollectionPropertyService;
import com.renvazo.oms.util.CollectionUtil;
import com.renvazo.oms.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.assertj.core.util.Lists;
import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UpdateCollectionPropertyServiceImpl extends CollectionHelperServices implements UpdateCollectionPropertyService {

	private static final Logger LOGGER = LoggerFactory.getLogger(UpdateCollectionPropertyServiceImpl.class);

	/**
	 * OmsServiceException is in ignoreExceptions, so COLLECTION_NOT_FOUND and validation errors
	 * reach the caller as they are instead of becoming the fallback's INTERNAL_SERVER_ERROR.
	 */
	@Override
	@SuppressWarnings("unchecked")
	@Audit
	@HystrixCommand(commandKey = "oms-key", fallbackMethod = "methodFallback", ignoreExceptions = { OmsServiceException.class })
	public OmsServiceEntityResponse<Collection<CollectionPropertiesDTO>> process(
			@AuditField(field = "UpdateCollectionPropertyRequest") UpdateCollectionPropertiesRequest request) {

		LOGGER.debug(">> Update Collection Property Service");

		long collectionId = request.getCollectionId();
		// The audit record is written before the lookup, so requests for a missing collection are
		// audited too.
		audit(request);
		// Scoping by business id means a collection owned by another business gives null and so
		// ends in COLLECTION_NOT_FOUND.
		com.renvazo.oms.model.entity.collection.Collection collectionToUpdate = collectionRepository.findByIdAndBusinessId(collectionId, request.getBusinessId());

		if (collectionToUpdate != null) {

			CollectionPropertiesDTO[] collectionPropertiesDtoArray = request.getCollectionProperties();
			CollectionProperties[] collectionPropertiesArray = new CollectionProperties[collectionPropertiesDtoArray.length];
			List<CollectionAttribute> collectionAttributes = Lists.newArrayList(collectionAttributeRepository.findAll());
			for (int inc = 0; inc < collectionPropertiesDtoArray.length; inc++) {
				collectionPropertiesArray[inc] = collectionPropertiesAssembler.toEntity(collectionPropertiesDtoArray[inc]);
			}
			// The check runs before any stored value is changed or any BPM deployment starts.
			CollectionUtil.checkPatchCollectionProperty(collectionPropertiesArray, collectionAttributes);
			List<CollectionProperties> collectionPropsList = Arrays.asList(collectionPropertiesArray);
			// Stored property objects are changed in place and then set back on the collection.
			CollectionProperties[] collectionProperties2 = collectionToUpdate.getProperties();
			for(CollectionProperties collectionProperty: collectionPropertiesArray){

				// Invoking BPM here
				if(bpmService != null && collectionProperty.getName().startsWith("BPM_") && collectionProperty.getValue() != null && !collectionProperty.getValue().isEmpty()) {
					bpmService.deployBPM(collectionId, collectionProperty);
				}

				// A request name with no stored match is dropped, not added; for example, stored
				// {A=1, B=2} with request {B=5, C=7} ends as {A=1, B=5}, and if a name repeats in
				// the request, its last value wins.
				for(CollectionProperties property: collectionProperties2){
					if(property.getName().equals(collectionProperty.getName())){
						property.setValue(collectionProperty.getValue());
					}
				}

			}
			String userId = ServiceUtil.getUserIdFromAuth();
			collectionToUpdate.setProperties(collectionProperties2).setUpdatedTime(new Date());
			collectionToUpdate.setUpdatedBy(userId);

			collectionRepository.save(collectionToUpdate);

			// This pass runs after the save and once for each matching property, so two empty
			// "BPM_" entries redeploy the collection twice.
			Arrays.stream(collectionPropertiesArray).forEach(collectionProperty -> {
				// Invoking BPM here
				if(bpmService != null && collectionProperty.getName().startsWith("BPM_") && (collectionProperty.getValue() == null || collectionProperty.getValue().isEmpty())) {
					bpmService.deployBpmForCollection(collectionToUpdate);
				}
			});

			LOGGER.debug("<< Update Collection Property Service");

			// The response echoes the request's converted properties, including names that matched
			// no stored property, not the saved collection.
			return new OmsServiceEntityResponse<Collection<CollectionPropertiesDTO>>()
					.set(collectionPropertiesAssembler.toDtoCollection(collectionPropsList))
					.setCode(ResponseCode.COLLECTION_PROPERTY_UPDATED);

		} else {
			throw new OmsServiceException(ResponseCode.COLLECTION_NOT_FOUND, collectionId);
		}

	}

	private static void audit(UpdateCollectionPropertiesRequest request) {

		Map<String, Object> fields = new HashMap<String, Object>();

		fields.put("UserId", ServiceUtil.getUserIdFromAuth());
		fields.put("BusinessId", request.getBusinessId());
		fields.put("CollectionId", request.getCollectionId());
		fields.put("ActionName", "Collection Property Update");

		ServiceUtil.audit(fields);

	}

	/**
	 * No validators, so the request is not checked before process runs.
	 */
	@Override
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}

	/**
	 * Hystrix needs the fallback to take the same parameters as process; the response it returns
	 * carries only the error code.
	 */
	@SuppressWarnings("unused")
	public OmsServiceEntityResponse<Collection<CollectionPropertiesDTO>> methodFallback(UpdateCollectionPropertiesRequest request) {
		return new OmsServiceEntityResponse<Collection<CollectionPropertiesDTO>>().setCode(ResponseCode.INTERNAL_SERVER_ERROR);
	}
}
