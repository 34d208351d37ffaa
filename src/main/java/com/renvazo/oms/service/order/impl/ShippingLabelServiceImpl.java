/*
 * Serves return shipping labels for an order item. getValidator checks that the collection exists
 * and is active before handing back a copy of the validator list. process fetches the label map
 * from ShippingLabelProcess and picks the entry keyed by the order id. Hystrix wraps process, and
 * methodFallback answers non-ignored failures with INTERNAL_SERVER_ERROR.
 */
package com.renvazo.oms.service.order.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.request.order.CreateOrderRequest;
import com.renvazo.oms.model.request.order.ReturnLabelRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.model.response.ReturnLabelResponse;
import com.renvazo.oms.process.ShippingLabelProcess;
import com.renvazo.oms.repository.collection.CollectionRepository;
import com.renvazo.oms.service.order.ShippingLabelService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.PostConstruct;

import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service Implementation for Shipping Label
 *
 */
@Service
public class ShippingLabelServiceImpl implements ShippingLabelService {

	private static final Logger LOGGER = LoggerFactory.getLogger(ShippingLabelServiceImpl.class);

	@Autowired
	protected CollectionRepository collectionRepository;

	@Autowired
	protected ShippingLabelProcess shippingLabelProcess;

	/**
	 * init sets this to an empty list, and nothing in this class adds to it.
	 */
	private List<ValidatorComponent> validators;
	
	/**
	 * Load all the validators
	 */
	@Override
	public List<ValidatorComponent> getValidator(ReturnLabelRequest returnLabelRequest) {
		// A fresh copy is built on each call, so callers never hold the shared list itself.
		List<ValidatorComponent> collectionPropertyValidator = new ArrayList<>();
		collectionPropertyValidator.addAll(validators);
		
		// The collection existence and status checks live here, not in process, which does no
		// collection check of its own.
		Optional<Collection> collection = collectionRepository.findById(returnLabelRequest.getCollectionId());
		if (!collection.isPresent()) {
			throw new OmsServiceException(ResponseCode.COLLECTION_NOT_FOUND, returnLabelRequest.getCollectionId());
		}
		if(collection.get().getStatus() == Collection.Status.INACTIVE) {
			throw new OmsServiceException(ResponseCode.INVALID_COLLECTION_STATUS, returnLabelRequest.getCollectionId());
		}
		return collectionPropertyValidator;
	}
	
	@PostConstruct
	public void init() {
		validators = new ArrayList<>();
	}

	/**
	 * It will return the shipping label for item
	 * 
	 * @param returnLabelRequest
	 * @return OmsServiceEntityResponse<ReturnLabelResponse>
	 */
	@Override
	@HystrixCommand(commandKey = "oms-key", fallbackMethod = "methodFallback", ignoreExceptions = {
			ValidateException.class, OmsServiceException.class })
	public OmsServiceEntityResponse<ReturnLabelResponse> process(
			@AuditField(field = "CreateOrderRequest") ReturnLabelRequest returnLabelRequest) {

		LOGGER.info(">> Return Label Service");
		
		// The map is keyed by strings, and the label is read below using the order id as the key.
		Map<String, byte[]> labels = shippingLabelProcess.getShippingLabels(returnLabelRequest.getCollectionId(),
				returnLabelRequest.getOrderId(), returnLabelRequest.getItemId());
		ReturnLabelResponse returnLabelResponse = new ReturnLabelResponse();
		OmsServiceEntityResponse<ReturnLabelResponse> omsResponse = new OmsServiceEntityResponse<>();
		returnLabelResponse.setItemId(returnLabelRequest.getItemId());

		// For a null or empty map the response has no body, and this method sets no code; the item
		// id set above is not attached.
		if (labels != null && !labels.isEmpty()) {
			// If the map is non-empty but lacks the order id key, the label is null and the code
			// is still RETURN_LABEL_FOUND.
			returnLabelResponse.setLabel(labels.get(returnLabelRequest.getOrderId()));
			omsResponse.set(returnLabelResponse).setCode(ResponseCode.RETURN_LABEL_FOUND);
		}
		
		LOGGER.info("<< Return Label Service {}",omsResponse.getCode());		
		return omsResponse;
	}

	/**
	 * Fallback method for Return Order Exception
	 */
	public OmsServiceEntityResponse<OrderDTO> methodFallback(CreateOrderRequest request) {
		return new OmsServiceEntityResponse<OrderDTO>().setCode(ResponseCode.INTERNAL_SERVER_ERROR);
	}

	/**
	 * Fallback method for Return Label Exception
	 */
	private OmsServiceEntityResponse<ReturnLabelResponse> methodFallback(ReturnLabelRequest request) {
		return new OmsServiceEntityResponse<ReturnLabelResponse>().setCode(ResponseCode.INTERNAL_SERVER_ERROR);
	}

	
}
