/*
 * Lists one page of orders for a collection. process first rejects an inactive collection, then
 * has searchUtil build a map of required search fields that seeds an
 * OrderSpecificationBuilderImpl. It adds a fixed collection condition and an optional user
 * condition, turns the request's filters and sort into criteria, and asks the repository for one
 * page. The matching orders are assembled into DTOs and returned with the total match count.
 * Hystrix wraps process and routes unexpected failures to methodFallback.
 */
package com.renvazo.oms.service.order.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.entity.criteria.SearchCriteria;
import com.renvazo.oms.entity.criteria.SortCriteria;
import com.renvazo.oms.entity.criteria.order.OrderSpecificationBuilderImpl;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.collection.CollectionDTO;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.request.collection.GetCollectionByIdRequest;
import com.renvazo.oms.model.request.order.GetAllOrderRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.order.GetAllOrderService;
import com.renvazo.oms.service.order.OrderHelperServices;
import com.renvazo.oms.util.ReflectionUtils;
import com.renvazo.oms.validator.services.collection.CollectionValidatorComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Primary;
import org.springframework.data.domain.Page;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.stereotype.Service;

/**
 * Get All Orders through the native integration flow
 */

@Service  
@Primary
public class GetAllOrderServiceImpl extends OrderHelperServices implements GetAllOrderService {

	private static final Logger LOGGER = LoggerFactory.getLogger(GetAllOrderServiceImpl.class);

	/**collection validators, loaded at startup*/
	private List<ValidatorComponent> validators;
	
	/**
	 * Returns a new list on each call, so a caller that adds or removes validators changes only
	 * its own copy.
	 */
	public List<ValidatorComponent> getValidator() {
		List<ValidatorComponent> threadValidators = new ArrayList<>();
		threadValidators.addAll(this.validators);
		return threadValidators;
	}
	
	/**
	 * Runs after injection because it needs the inherited application context; the beans are
	 * looked up by the collection validator class name.
	 */
	@PostConstruct
	public void init() {
		String validatorString = CollectionValidatorComponent.class.getName();
		this.validators = ReflectionUtils.getBeans(context, validatorString,
				ValidatorComponent.class);

	}

	/**
	 * Exceptions named in ignoreExceptions reach the caller unchanged; any other failure or a
	 * Hystrix timeout returns methodFallback's result instead.
	 */
	@HystrixCommand(commandKey = "oms-key", fallbackMethod = "methodFallback", ignoreExceptions = {ValidateException.class, 
			OmsServiceException.class, AccessDeniedException.class})
	@Override
	public OmsServiceEntityResponse<Collection<OrderDTO>> process(final GetAllOrderRequest orderrequest) {
		
		LOGGER.debug(">> Get All Order Service");
		
		long collId = orderrequest.getCollectionId();
				
		OmsServiceEntityResponse<CollectionDTO> collection = collectionByIdService
				.process(new GetCollectionByIdRequest().setId(collId));
		// The collection is checked before any order query, so a request for an inactive
		// collection fails with INVALID_COLLECTION_STATUS even if it has orders.
		if (collection.get().getStatus().equals(com.renvazo.oms.model.entity.collection.Collection.Status.INACTIVE)) {
			throw new OmsServiceException(ResponseCode.INVALID_COLLECTION_STATUS, collId);
		}
		Map<String, Boolean> required = this.searchUtil.getSearchCriteria(orderrequest, collId, collection);
		OrderSpecificationBuilderImpl orderSpecificationBuilder = new OrderSpecificationBuilderImpl(required);
		// The collection condition is added whatever the filters say, so results are always
		// limited to this collection.
		orderSpecificationBuilder.searchWith("orderinfo.collectionid", ":", collId);
		if(orderrequest.getUserid() != null ) {
			orderSpecificationBuilder.searchWith("usertracking.userid",":",orderrequest.getUserid());
		}

		List<SearchCriteria> search = orderSpecificationBuilder.getSearchSpecification(orderrequest.getFilters());
		List<SortCriteria> sort = orderSpecificationBuilder.getSortSpecification(orderrequest.getSort());
		// The request page is shifted down by one before the query, so a request for page 1 is
		// passed as 0 and page 3 as 2.
		final int page = orderrequest.getPage() - 1;
		final int size = orderrequest.getSize();

		Page<Order> order = orderRepository.find(search, sort, page, size);
		
		List<Order> orders = new ArrayList<>();
		order.iterator().forEachRemaining(orders::add);
		
		// An empty page raises NO_ORDER_FOUND, so a page past the last one is reported the same
		// way as a collection with no orders.
		if (orders.isEmpty()) {
			throw new OmsServiceException(ResponseCode.NO_ORDER_FOUND, collId);
		}
		LOGGER.debug("<< Get All Order Service");

		// The count is the repository's total across all pages, not the size of this page; with
		// size 10 and 25 matches, page 3 holds 5 orders and the count is 25.
		return new OmsServiceEntityResponse<Collection<OrderDTO>>().set(assembler.toDtoCollection(orders))
				.setCode(ResponseCode.ORDER_FOUND).setCount(order.getTotalElements());
	}
	
/**
 * Hystrix calls this with the same argument as process, so it must keep that parameter list and
 * return type to be found as the fallback.
 */
public OmsServiceEntityResponse<Collection<OrderDTO>> methodFallback(final GetAllOrderRequest request) {
        
        return new OmsServiceEntityResponse<Collection<OrderDTO>>()
                .setCode(ResponseCode.INTERNAL_SERVER_ERROR);
    }

}
