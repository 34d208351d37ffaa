package com.renvazo.oms.repository.collection;

import com.renvazo.oms.entity.criteria.SearchCriteria;
import com.renvazo.oms.entity.criteria.SortCriteria;
import com.renvazo.oms.model.entity.collection.Collection;

import java.util.List;

import org.springframework.data.domain.Page;

/**
 * <p>
 * Template to query collection records with filter
 *
 */
public interface CollectionTemplate {
	
	/**
	 * <p>
	 * Find collection based on criteria
	 * 
	 * @param fields
	 * @param sort
	 * @return
	 */
	Page<Collection> find(List<SearchCriteria> fields,List<SortCriteria> sort,int page,int size,long businessId , String filters);


}
