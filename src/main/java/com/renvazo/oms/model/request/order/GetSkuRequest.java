/*
 * Carries the collection id and user id for a SKU request, set through chained setters.
 */
package com.renvazo.oms.model.request.order;

import com.renvazo.core.validation.InputModel;

public class GetSkuRequest extends InputModel {

	private static final long serialVersionUID = -1034146104654695965L;
	
	/**
	 * The collection id is a primitive long, so it reads 0 until set.
	 */
	private long collectionid;
	private String userid;
	
	public long getCollectionid() {
		return collectionid;
	}

	public String getUserid() {
		return userid;
	}

	public GetSkuRequest setCollectionid(long collectionid) {
		this.collectionid = collectionid;
		return this;
	}

	public GetSkuRequest setUserid(String userid) {
		this.userid = userid;
		return this;
	}
}
