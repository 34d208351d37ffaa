/*
 * Reads every collection attribute and returns them as DTOs with COLLECTION_FOUND, or only the
 * NO_COLLECTIONS_FOUND code when there are none. The input model is never read, and no validators
 * are supplied.
 */
package com.renvazo.oms.service.impl.collection.attribute;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.model.dto.collection.CollectionAttributeDTO;
import com.renvazo.oms.model.entity.collection.CollectionAttribute;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.collection.CollectionHelperServices;
import com.renvazo.oms.service.collection.attrribute.GetCollectionAttributeService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Calls join a current transaction or start one, which is not read-only and is not rolled back for
 * any Exception.
 */
@Service
@Transactional(propagation = Propagation.REQUIRED, readOnly = false, noRollbackFor = Exception.class)
public class GetCollectionAttributeServiceImpl extends CollectionHelperServices implements GetCollectionAttributeService {

	private static final Logger LOGGER = LoggerFactory.getLogger(GetCollectionAttributeServiceImpl.class);
	
	@Override
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}

	@Override
	public OmsServiceEntityResponse<Collection<CollectionAttributeDTO>> process(InputModel input) {
		LOGGER.debug(">> Create collection attribute service");
		Iterable<CollectionAttribute> iterable = collectionAttributeRepository.findAll();
		List<CollectionAttribute> attributes = new ArrayList<>();
		// The repository's Iterable is copied into a list so emptiness can be checked and the
		// assembler can take a list.
		iterable.iterator().forEachRemaining(attributes::add);
		
		// With no attributes the response has a code but no payload, and the closing debug line is
		// skipped.
		if (attributes.isEmpty()) {
			return new OmsServiceEntityResponse<Collection<CollectionAttributeDTO>>().setCode(ResponseCode.NO_COLLECTIONS_FOUND);
		}
		
		LOGGER.debug("<< Create collection attribute service");
		return new OmsServiceEntityResponse<Collection<CollectionAttributeDTO>>()
				.set(collectionAttributeAssembler.toDtoCollection(attributes))
				.setCode(ResponseCode.COLLECTION_FOUND);
	}
	
}
