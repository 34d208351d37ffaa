package com.renvazo.oms.repository.order;

import com.renvazo.oms.entity.criteria.SearchCriteria;
import com.renvazo.oms.entity.criteria.SortCriteria;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.response.SkuResponse;

import java.util.List;

import org.springframework.data.domain.Page;

/**
 * Interface to declare methods for executing custom query using template.
 * @see {@link OrderTemplateImpl} for definition of methods.
 * 
 */
public interface OrderTemplate {
	
	/**
	 * <p>
	 * Api to get list of skuId for all the business
	 * 
	 * @param collId
	 * @return
	 */
	List<SkuResponse> getSkuId(long collId,String principal);
	
	/** 
	 * Api to find orders on basis of search and sort criteria.
	 * 
	 * @param fields is instance  of {@link SearchCriteria}
	 * @param sort is instance of {@link SortCriteria}
	 * @param page
	 * @param size
	 * @return page having order records.
	 */
	Page<Order> find(List<SearchCriteria> fields,List<SortCriteria> sort,int page,int size);

}
