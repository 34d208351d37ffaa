/*
 * Updates an existing collection of a business. It records an audit entry, loads the stored
 * collection scoped to the business, and re-runs the duplicate-name check only when the name
 * changes. It then rebuilds the entity from the request while keeping the stored creation data,
 * refines its properties, triggers BPM deployment for BPM_ properties when a BPM service is
 * present, and saves. Hystrix sends failures other than the ignored exceptions to methodFallback.
 */
package com.renvazo.oms.service.collection.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.collection.CollectionDTO;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.collection.CollectionProperties;
import com.renvazo.oms.model.request.collection.UpdateCollectionRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.collection.CollectionHelperServices;
import com.renvazo.oms.service.collection.UpdateCollectionService;
import com.renvazo.oms.util.CollectionUtil;
import com.renvazo.oms.util.ReflectionUtils;
import com.renvazo.oms.util.ServiceUtil;
import com.renvazo.oms.validator.services.collection.UpdateCollectionValidatorComponent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.validation.Valid;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UpdateCollectionServiceImpl extends CollectionHelperServices implements UpdateCollectionService {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(UpdateCollectionServiceImpl.class);

	private List<ValidatorComponent> validators;

	@PostConstruct
	public void init() {
		String validatorString = UpdateCollectionValidatorComponent.class.getName();
		this.validators = ReflectionUtils.getBeans(context, validatorString, ValidatorComponent.class);
	}

	public List<ValidatorComponent> getValidator() {
		List<ValidatorComponent> threadValidators = new ArrayList<>();
		threadValidators.addAll(validators);

		return threadValidators;
	}
	
	@Override
	@Audit
	@HystrixCommand(commandKey = "oms-key", fallbackMethod = "methodFallback", ignoreExceptions = {ValidateException.class, OmsServiceException.class })
	public OmsServiceEntityResponse<CollectionDTO> process(@Valid @AuditField(field = "UpdateCollectionRequest") UpdateCollectionRequest request) {
		LOGGER.debug(">> Update Collection Service");
		
		long id = request.getId();
		String principal = ServiceUtil.getUserIdFromAuth(); 
		
		// The audit entry is written before the lookup, so a request for a missing collection is
		// still audited.
		Map<String,Object> fields = new HashMap<>();
		fields.put("UserId", principal);
		fields.put("BusinessId", request.getBusinessId());
		fields.put("CollectionId", id);
		fields.put("ActionName", "Collection Update");
		ServiceUtil.audit(fields);

		// Scoping the lookup to the business means an id that belongs to another business is
		// treated as not found.
		Collection collection = collectionRepository.findByIdAndBusinessId(id, request.getBusinessId());
		
		if (collection == null) {
			throw new OmsServiceException(ResponseCode.COLLECTION_NOT_FOUND, id);
		}
		
		// The check is skipped when the name is unchanged, so the collection cannot clash with its
		// own stored name.
		if(!request.getCollection().getName().equals(collection.getName())) {
			checkForDuplicateName(request.getBusinessId(), request.getCollection().getName());
		}
		// The entity is rebuilt from the request, so only id, businessId, created time and created
		// by are carried over from the stored row.
		Collection collectionToUpdate = collectionAssembler.toEntity(request.getCollection())
				.setId(id)
				.setBusinessId(request.getBusinessId())
				.setCreatedTime(collection.getCreatedTime())
				.setCreatedBy(collection.getCreatedBy());
 
		collectionToUpdate.setProperties(CollectionUtil.checkCollectionProperties(collectionToUpdate.getProperties(),
				collectionAttributeRepository));
	      // Only properties named with the BPM_ prefix matter, and only when a BPM service exists.
	      // A non-empty value deploys that property, while a null or empty value redeploys the
	      // whole collection. For example, BPM_A="x" and BPM_B="" cause one deployBPM call and one
	      // deployBpmForCollection call.
	      for(CollectionProperties collectionProperty:collectionToUpdate.getProperties()){
				if(null != bpmService && collectionProperty.getName().startsWith("BPM_") && 
						collectionProperty.getValue()!=null && !collectionProperty.getValue().isEmpty()) {
					bpmService.deployBPM(id, collectionProperty);
				}
				else if(null != bpmService && collectionProperty.getName().startsWith("BPM_") && 
						(collectionProperty.getValue()==null || collectionProperty.getValue().isEmpty())){
					bpmService.deployBpmForCollection(collectionToUpdate);
				}
			}
			// The update stamps are set after the BPM steps and just before saving. The saved
			// result is what the response returns.
			collectionToUpdate.setUpdatedTime(new Date());
			collectionToUpdate.setUpdatedBy(principal);
			collectionToUpdate = collectionRepository.save(collectionToUpdate);
		
		LOGGER.debug("<< Update Collection Service");
		return new OmsServiceEntityResponse<CollectionDTO>()
				.set(collectionAssembler.toDto(collectionToUpdate, true))
				.setCode(ResponseCode.COLLECTION_UPDATED);
	}
	
	/**
	 * Signature matches process, as Hystrix requires. The response carries only the
	 * INTERNAL_SERVER_ERROR code.
	 */
	public OmsServiceEntityResponse<CollectionDTO> methodFallback(UpdateCollectionRequest request)
	{
		return new OmsServiceEntityResponse<CollectionDTO>()
				.setCode(ResponseCode.INTERNAL_SERVER_ERROR);

		
	}
	
}
