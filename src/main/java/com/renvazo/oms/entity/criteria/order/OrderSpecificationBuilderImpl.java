/*
 * Builder used for order queries. It converts values to long for ">" and "<" and for any key
 * ending in "time", and throws when such a value is not a String.
 */
package com.renvazo.oms.entity.criteria.order;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.entity.criteria.AbstractSpecificationBuilder;
import com.renvazo.oms.entity.criteria.SearchCriteria;
import com.renvazo.oms.exception.OmsServiceException;

import java.util.ArrayList;
import java.util.Map;

public class OrderSpecificationBuilderImpl extends AbstractSpecificationBuilder {
	
	public OrderSpecificationBuilderImpl(Map<String,Boolean> reqired) {
		this.reqired = reqired;
		searchParams = new ArrayList<>();
		sortParams = new ArrayList<>();
	}

	@Override
	protected SearchCriteria toUpdateOperation(SearchCriteria criteria) {
		// endsWith is case-sensitive, so "createtime" is converted while "createTime" ends in
		// "Time" and keeps its String value.
		if(criteria.getKey().endsWith("time") ||
			">".equalsIgnoreCase(criteria.getOperation()) || "<".equalsIgnoreCase(criteria.getOperation())) {
			if(!(criteria.getValue() instanceof String)) {
				throw new OmsServiceException(ResponseCode.UNPROCESSABLE_ENTITY, criteria.getValue());
			}
			long l = stringToLong(criteria.getValue().toString());
			criteria.setValue(l);
		}
		
		return criteria;
	}

	
}
