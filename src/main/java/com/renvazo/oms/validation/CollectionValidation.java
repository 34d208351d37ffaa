/*
 * Looks up a collection by id through GetCollectionByIdService and throws an OmsServiceException
 * when it is absent or inactive; otherwise it returns the DTO. A separate helper reads a
 * collection DTO's properties to pick the integration flow name.
 */
package com.renvazo.oms.validation;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.collection.CollectionDTO;
import com.renvazo.oms.model.dto.collection.CollectionPropertiesDTO;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.request.collection.GetCollectionByIdRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.collection.GetCollectionByIdService;

import java.util.Optional;

import org.assertj.core.util.Lists;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CollectionValidation {
	
	/**
	 * Injected by Spring; every lookup in validationCollection goes through it.
	 */
	@Autowired
	private GetCollectionByIdService collectionByIdService;

	/**
	 * Returns the collection only when the service yields a non-null DTO whose status is not
	 * Collection.Status.INACTIVE; both failures put the requested id in the exception.
	 */
	public CollectionDTO validationCollection(long collectionid) {
		GetCollectionByIdRequest collectionRequest = new GetCollectionByIdRequest().setId(collectionid);
		OmsServiceEntityResponse<CollectionDTO> collection = collectionByIdService.process(collectionRequest);
		if (collection.get() == null)
			throw new OmsServiceException(ResponseCode.COLLECTION_NOT_FOUND, collectionid);
		if (collection.get().getStatus().equals(Collection.Status.INACTIVE))
			throw new OmsServiceException(ResponseCode.INVALID_COLLECTION_STATUS, collectionid);
		return collection.get();
	}
	
	// Defaults to "renvazo" unless the collection carries an "omsIntegration" property with a value.
	public String getOmsIntegrationFlowDetails(CollectionDTO collectionDTO) {
		String integrationDetails = "renvazo";
		// Matches the property name case-insensitively and keeps only the first match, so a
		// property "OMSINTEGRATION" with value "x" yields "x" and later entries with the same name
		// are ignored.
		Optional<CollectionPropertiesDTO> omsIntegrationFlowPropertyDTO  = Lists
				.newArrayList(collectionDTO.getProperties()).stream()
				.filter(p -> p.getName().equalsIgnoreCase("omsIntegration")).findFirst();
		CollectionPropertiesDTO omsIntegrationFlow = null;
		if (omsIntegrationFlowPropertyDTO.isPresent()) {
			omsIntegrationFlow = omsIntegrationFlowPropertyDTO.get();
		}
		// A matching property whose value is null leaves the default in place.
		if (omsIntegrationFlow != null && omsIntegrationFlow.getValue() != null) {
			integrationDetails = omsIntegrationFlow.getValue();
		}
		
		return integrationDetails;
	}
}
