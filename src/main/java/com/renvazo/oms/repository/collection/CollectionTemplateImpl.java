/*
 * Runs paged, filtered reads of Collection documents: search fields become criteria through
 * CollectionTemplateUtil, sort and paging become a Pageable through OrderTemplateUtil, and
 * MongoTemplate fetches the page plus, when needed, a total count. Results are cached in
 * collectionByBusinessCache, which CollectionRepository.save clears entirely.
 */
package com.renvazo.oms.repository.collection;

import com.renvazo.oms.entity.criteria.SearchCriteria;
import com.renvazo.oms.entity.criteria.SortCriteria;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.repository.order.OrderTemplateUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.repository.support.PageableExecutionUtils;
import org.springframework.stereotype.Component;

/**
 * <p>
 * Template implementation to query collection based on filter
 *
 */
@Component
public class CollectionTemplateImpl implements CollectionTemplate {

	private static final Logger LOGGER = LoggerFactory.getLogger(CollectionTemplateImpl.class);
	
	@Autowired
	private MongoTemplate mongoTemplate;
	
	/**
	 * The cache key uses only businessId, filters, page and size, not the fields or sort lists, so
	 * calls that agree on those four values share one cached page; e.g. businessId 7, filters "a",
	 * page 0, size 20 gives the key businessId_7_filters_a_page_0_size_20.
	 */
	@Override
	@Cacheable(cacheNames = "collectionByBusinessCache", key = "'businessId_'+#businessId+'_filters_'+#filters+'_page_'+#page+'_size_'+#size")
	public Page<Collection> find(List<SearchCriteria> fields, List<SortCriteria> sort, int page, int size,long businessId , String filters){
		LOGGER.debug("-- >> CollectionTemplateImpl find()");
		List<Criteria> orCriterias =  CollectionTemplateUtil.searchBasedOnParams(fields);
	    Pageable pageable = OrderTemplateUtil.getSortForFilter(sort, page, size);
        Query query = new Query();
        // With no criteria an empty Criteria is added, which matches every document; otherwise all
        // criteria are joined with $and, so each one must match.
        if (orCriterias.toArray(new Criteria[orCriterias.size()]).length <= 0) {
            query.addCriteria(new Criteria())
            .with(pageable);
        } else {
        	query.addCriteria(new Criteria().andOperator(
                    orCriterias.toArray(new Criteria[orCriterias.size()])))
            .with(pageable);
        }
        List<Collection> list = mongoTemplate.find(query, Collection.class);
        LOGGER.debug("-- << CollectionTemplateImpl find()");
        return PageableExecutionUtils.getPage(list,
        	        pageable,
        	        () -> mongoTemplate.count(Query.of(query).limit(-1).skip(-1), Collection.class));
    }

}
