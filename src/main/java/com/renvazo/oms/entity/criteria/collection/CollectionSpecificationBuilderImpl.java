/*
 * Builder used for collection queries. It converts a value to a long for ">" and "<" comparisons,
 * and for the keys "_id" and "businessId" whatever the operator. Other criteria pass through
 * unchanged.
 */
package com.renvazo.oms.entity.criteria.collection;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.entity.criteria.AbstractSpecificationBuilder;
import com.renvazo.oms.entity.criteria.SearchCriteria;
import com.renvazo.oms.exception.OmsServiceException;

import java.util.ArrayList;
import java.util.Map;

public class CollectionSpecificationBuilderImpl extends AbstractSpecificationBuilder {

	public CollectionSpecificationBuilderImpl(Map<String,Boolean> reqired) {
		this.reqired = reqired;
		searchParams = new ArrayList<>();
		sortParams = new ArrayList<>();
	}

	@Override
	protected SearchCriteria toUpdateOperation(SearchCriteria criteria) {
		boolean longFields = "_id".equals(criteria.getKey()) || "businessId".equals(criteria.getKey());
		if(">".equalsIgnoreCase(criteria.getOperation()) || "<".equalsIgnoreCase(criteria.getOperation())|| longFields) {
			// For the two id keys a non-String value is converted through toString, but a
			// comparison on any other key rejects a non-String value. Because this runs before
			// equalsOperation, "_id:1|2" reaches stringToLong as "1|2" and fails.
			if(!(criteria.getValue() instanceof String) && !longFields) {
				throw new OmsServiceException(ResponseCode.UNPROCESSABLE_ENTITY, criteria.getValue());
			}
			long l = stringToLong(criteria.getValue().toString());
			criteria.setValue(l);
		}
		return criteria;
	}
}
