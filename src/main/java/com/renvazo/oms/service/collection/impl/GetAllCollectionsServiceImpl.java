/*
 * Returns one page of a business's collections. The request's 1-based page number, size, sort
 * string and filters become search and sort criteria for a repository query. The page's entities
 * are converted to DTOs along with paging counts. An empty page is reported as an error instead of
 * an empty list. Hystrix sends failures other than the ignored exceptions to methodFallback.
 */
package com.renvazo.oms.service.collection.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.entity.criteria.SearchCriteria;
import com.renvazo.oms.entity.criteria.SortCriteria;
import com.renvazo.oms.entity.criteria.collection.CollectionSpecificationBuilderImpl;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.collection.PageableInfoDTO;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.request.collection.GetAllCollectionsRequest;
import com.renvazo.oms.model.response.CollectionsResponse;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.collection.CollectionHelperServices;
import com.renvazo.oms.service.collection.GetAllCollectionsService;
import com.renvazo.oms.util.ReflectionUtils;
import com.renvazo.oms.validator.services.collection.CollectionValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public class GetAllCollectionsServiceImpl extends CollectionHelperServices implements GetAllCollectionsService {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(GetAllCollectionsServiceImpl.class);

	/**
	 * Filled once in init from the context and then only copied in getValidator, so it is shared
	 * by every call.
	 */
	private List<ValidatorComponent> validators;

	@PostConstruct
	public void init() {
		String validatorString = CollectionValidatorComponent.class.getName();
		this.validators = ReflectionUtils.getBeans(context, validatorString, ValidatorComponent.class);
	}

	public List<ValidatorComponent> getValidator() {
		List<ValidatorComponent> threadValidators = new ArrayList<>();
		threadValidators.addAll(validators);

		return threadValidators;
	}
	
	@Override
	@HystrixCommand(commandKey = "oms-key", fallbackMethod = "methodFallback", ignoreExceptions = {ValidateException.class, OmsServiceException.class })
	public OmsServiceEntityResponse<CollectionsResponse> process(@Valid GetAllCollectionsRequest request) {
		LOGGER.debug(">> Get All Collections Service");
		
		// The request counts pages from 1 and the repository from 0, so page 1 becomes 0. The
		// value is turned back with page + 1 when it is reported.
		int page = request.getPage() - 1;
		int size = request.getSize();

		CollectionSpecificationBuilderImpl binSpecificationBuilder = new CollectionSpecificationBuilderImpl(null);

		// A businessId of 0 adds no business criterion to the builder.
		if (request.getBusinessId() != 0L) {
			binSpecificationBuilder.searchWith("businessId", ":", request.getBusinessId());
		}

		List<SortCriteria> sort = binSpecificationBuilder.getSortSpecification(request.getSort());
		List<SearchCriteria> search = binSpecificationBuilder.getSearchSpecification(request.getFilters());
		// The repository also gets the raw businessId and filters in addition to the derived
		// criteria.
		Page<Collection> collectionsSearch = collectionRepository.find(search, sort, page, size, request.getBusinessId(), request.getFilters());
		
		// Copies the page's content into a plain list so it can be tested for emptiness and
		// converted to DTOs.
		List<Collection> collectionsFound = new ArrayList<>();
		collectionsSearch.iterator().forEachRemaining(collectionsFound::add);
		
		// This also fires when the requested page lies past the last one. OmsServiceException is
		// in ignoreExceptions, so the caller gets it directly instead of the fallback response.
		if(collectionsFound.isEmpty()) {
			throw new OmsServiceException(ResponseCode.NO_COLLECTIONS_FOUND);
		}
		
		// count is the number of items on this page and totalCount spans all pages. For example,
		// size 10, 25 matches and request page 3 give page 3, count 5 and totalCount 25.
		PageableInfoDTO pageableInfo = new PageableInfoDTO().setPage(page + 1).setSize(size)
				.setCount(collectionsFound.size()).setTotalCount(collectionsSearch.getTotalElements());
		
		LOGGER.debug("<< Get All Collections Service");
		return new OmsServiceEntityResponse<CollectionsResponse>()
				.set(new CollectionsResponse().setCollections(collectionAssembler.toDtoCollection(collectionsFound))
						.setPageableInfo(pageableInfo))
				.setCode(ResponseCode.COLLECTION_FOUND).setCount(collectionsSearch.getTotalElements());
	}
	
	/**
	 * Signature matches process, as Hystrix requires. The response carries only the
	 * INTERNAL_SERVER_ERROR code.
	 */
	public OmsServiceEntityResponse<CollectionsResponse> methodFallback(GetAllCollectionsRequest request)
	{
		return new OmsServiceEntityResponse<CollectionsResponse>()
				.setCode(ResponseCode.INTERNAL_SERVER_ERROR);

		
	}

}
