/*
 * Creates a new collection for a business. It converts the request into an entity, runs the
 * duplicate-name check, refines its properties against the attribute repository, assigns a numeric
 * id and audit stamps, optionally hands it to the BPM service, saves it, records an audit entry
 * and returns the saved collection as a DTO. Validators are looked up once after construction and
 * copied out per call. Hystrix wraps process: the listed exceptions reach the caller unchanged,
 * while any other failure or timeout is answered by methodFallback.
 */
package com.renvazo.oms.service.collection.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.exception.OmsValidateException;
import com.renvazo.oms.model.dto.collection.CollectionDTO;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.collection.CollectionProperties;
import com.renvazo.oms.model.request.collection.CreateCollectionRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.collection.CollectionHelperServices;
import com.renvazo.oms.service.collection.CreateCollectionService;
import com.renvazo.oms.util.CollectionUtil;
import com.renvazo.oms.util.ReflectionUtils;
import com.renvazo.oms.util.ServiceUtil;
import com.renvazo.oms.validator.services.collection.CreateCollectionValidatorComponent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;

@Service
public class CreateCollectionServiceImpl extends CollectionHelperServices implements CreateCollectionService {

	private static final Logger LOGGER = LoggerFactory.getLogger(CreateCollectionServiceImpl.class);
	
	/**
	 * Passed as the length argument to the digit GUID generator when a new collection id is made.
	 */
	private static final int MIN_NUMERIC_GUID_LENGTH = 16;
	
	private List<ValidatorComponent> validators;

	
	/**
	 * Runs once after injection, since it needs the inherited context. It must run before
	 * getValidator, which would otherwise call addAll on a null list and throw
	 * NullPointerException.
	 */
	@PostConstruct
    public void init() {
		String validatorString = CreateCollectionValidatorComponent.class.getName();
		this.validators = ReflectionUtils.getBeans(context, validatorString, ValidatorComponent.class);
    }	

    /**
     * Returns a fresh copy of the shared list, so a caller can add or remove validators without
     * changing what later calls receive.
     */
    public List<ValidatorComponent> getValidator() {
		List<ValidatorComponent> threadValidators = new ArrayList<>();
		threadValidators.addAll(validators);
	    
	    return threadValidators;
    }

	@Override
	@Audit
	@HystrixCommand(commandKey = "oms-key", fallbackMethod = "methodFallback", ignoreExceptions= {ValidateException.class, OmsServiceException.class, OmsValidateException.class})
	public OmsServiceEntityResponse<CollectionDTO> process (
					@AuditField(field = "CreateCollectionRequest") CreateCollectionRequest request) {
		LOGGER.debug(">> Create collection service()");
		
		Collection collection = request.getCollection().getAsEntity();
		// The name check runs before the id is assigned or anything is saved.
		checkForDuplicateName(request.getBusinessId(), collection.getName());
		
		// The refined array replaces the request's properties, so the refined set is the one that
		// gets saved.
		CollectionProperties[] refinedProperties = CollectionUtil.checkCollectionProperties(collection.getProperties(), collectionAttributeRepository);
		collection.setProperties(refinedProperties);
		
		// The generated string must contain only digits and fit in a long, which holds at most 19
		// digits. Otherwise parseLong throws NumberFormatException.
		collection.setId(Long.parseLong(ServiceUtil.getDigitGuid(MIN_NUMERIC_GUID_LENGTH)));
		
		String principal = ServiceUtil.getUserIdFromAuth(); 
		collection.setCreatedBy(principal);
		collection.setUpdatedBy(principal);
		// Each of the two timestamps comes from its own new Date(), so created and updated times
		// can differ by a few milliseconds.
		collection.setCreatedTime(new Date());
		collection.setUpdatedTime(new Date());
		// The BPM step is optional. When the service is present, its returned collection replaces
		// the local one and is what gets saved.
		if(null !=bpmService)
		{
		collection = bpmService.deployBpmForCollection(collection);
		}
		// The save result is reassigned, so the audit entry and the response use the persisted
		// entity.
		collection = collectionRepository.save(collection);	
		// The audit record is built only after a successful save, so CollectionId is the stored
		// id.
		Map<String,Object> fields = new HashMap<>();
		fields.put("UserId", principal);
		fields.put("BusinessId", request.getBusinessId());
		fields.put("CollectionId", collection.getId());
		fields.put("ActionName", "Collection Create");
		ServiceUtil.audit(fields);
		
		LOGGER.debug("<< Create collection service()");
		return new OmsServiceEntityResponse<CollectionDTO>()
				.set(collectionAssembler.toDto(collection, true))
				.setCode(ResponseCode.COLLECTION_CREATED);
	}

	/**
	 * Wraps a classpath-relative path in a Spring ClassPathResource. Nothing is read until the
	 * resource is opened.
	 */
	public static Resource getResource(String path) {
		
		return new ClassPathResource(path);		
	}
	
	/**
	 * Signature matches process, as Hystrix requires. The response carries only the
	 * INTERNAL_SERVER_ERROR code and no collection.
	 */
	public OmsServiceEntityResponse<CollectionDTO> methodFallback(CreateCollectionRequest request)
	{
		return new OmsServiceEntityResponse<CollectionDTO>()
				.setCode(ResponseCode.INTERNAL_SERVER_ERROR);

		
	}

}
