/*
 * Runs the custom Order queries through MongoTemplate: an aggregation that totals ordered
 * quantities per SKU for one collection and user, and a paged search whose criteria come from
 * OrderTemplateUtil. omsProperties decides whether ':' filters on strings become case-insensitive
 * substring matches.
 */
package com.renvazo.oms.repository.order;

import static org.springframework.data.mongodb.core.aggregation.Aggregation.group;
import static org.springframework.data.mongodb.core.aggregation.Aggregation.match;
import static org.springframework.data.mongodb.core.aggregation.Aggregation.newAggregation;
import static org.springframework.data.mongodb.core.aggregation.Aggregation.project;
import static org.springframework.data.mongodb.core.aggregation.Aggregation.unwind;

import com.renvazo.oms.configuration.OmsProperties;
import com.renvazo.oms.entity.criteria.SearchCriteria;
import com.renvazo.oms.entity.criteria.SortCriteria;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.response.SkuResponse;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.repository.support.PageableExecutionUtils;
import org.springframework.stereotype.Component;

/**
 * <p>
 * Template implementation to query order based on filter
 *
 */
@Component
public class OrderTemplateImpl implements OrderTemplate {

	private static final Logger LOGGER = LoggerFactory.getLogger(OrderTemplateImpl.class);
	
	@Autowired
	private MongoTemplate mongoTemplate;
	@Autowired
	private OmsProperties omsProperties;

	@Override
	public List<SkuResponse> getSkuId(long collId, String principal) {
		LOGGER.debug("-- >> OrderTemplateImpl getSkuId()");

		// Both matches run first so only that user's orders in the collection are unwound; unwind
		// yields one document per order item, dropping orders without items, then group sums
		// quantity per skuid and project renames the group _id to skuId. E.g. items A×2 and A×3 in
		// two orders plus B×1 give {skuId A, total 5} and {skuId B, total 1}.
		Aggregation agg = newAggregation(
				match(Criteria.where("orderinfo.collectionid").is(collId)),
				match(Criteria.where("usertracking.userid")
						.is(principal)),
				unwind("orderitems"),
				group("orderitems.item.skuid")
						.sum("orderitems.quantity").as("total"),
				project("total").and("_id").as("skuId"));

		AggregationResults<SkuResponse> groupResults = mongoTemplate.aggregate(agg, Order.class, SkuResponse.class);

		LOGGER.debug("-- << OrderTemplateImpl getSkuId()");
		return groupResults.getMappedResults();

	}

	@Override
	public Page<Order> find(List<SearchCriteria> fields, List<SortCriteria> sort, int page, int size) {
		LOGGER.debug("-- >> OrderTemplateImpl find()");
		List<Criteria> orCriterias = OrderTemplateUtil.searchBasedOnParams(fields, omsProperties.isUseRegexForEqualFilter());
		Pageable pageable = OrderTemplateUtil.getSortForFilter(sort, page, size);
		// All criteria are joined with $and so every filter must hold; the Pageable adds skip,
		// limit and sort.
		Query query = new Query().addCriteria(new Criteria().andOperator(orCriterias.toArray(new Criteria[orCriterias.size()])))
						 .with(pageable);
		List<Order> list = mongoTemplate.find(query, Order.class);
        LOGGER.debug("-- << OrderTemplateImpl find()");
        // The count copies the query with limit and skip set to -1 so it counts every match rather
        // than one page; getPage calls it only when the total cannot be derived from the page
        // itself, e.g. not for a first page shorter than size.
        return PageableExecutionUtils.getPage(list, pageable,
        	        () -> mongoTemplate.count(Query.of(query).limit(-1).skip(-1), Order.class));
	}

}
