/*
 * Gathers the inputs for listing the orders of a collection: paging, user and account scoping, a
 * lookup flag, filters and sort. Most fields are protected so subclasses can use them, and every
 * setter returns this for chaining. The paging limits apply only when a validator runs.
 */
package com.renvazo.oms.model.request.order;

import com.renvazo.core.validation.InputModel;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import org.audit4j.core.annotation.IgnoreAudit;

public class GetAllOrderRequest extends InputModel {


    private static final long serialVersionUID = 4411264426017932441L;

	protected long collectionId;

    /**
     * page must be at least 1, so the int default of 0 fails when page is never set.
     */
    @ApiModelProperty(value = "This parameter will be available for all the services that supports pagination. "
    	    + "This parameter is used to mention the starting index of the items which going to responded by the API.", required = false, readOnly = true)
    	@Min(1)
	protected int page;

    /**
     * The blank line does not detach these annotations: they still apply to size, which must be 1
     * to 100, so 0 and 101 both fail.
     */
    @ApiModelProperty(value = "This parameter will be available for all the services that supports pagination. "
    	    + "This parameter is used to mention the number of maximum items that needs to be responded for the request.", required = false, readOnly = true)
    	@Min(1)
    	@Max(100)

	protected int size;

	protected String userid;

	protected boolean lookup;

	@IgnoreAudit
	protected String filters;

	protected String sort;
	
	/**
	 * Unlike the other fields, accountid is a private boxed Long, so it stays null until set and
	 * subclasses reach it only through its getter.
	 */
	private Long accountid;

	
	public long getCollectionId() {
		return collectionId;
	}

	public int getPage() {
		return page;
	}

	public int getSize() {
		return size;
	}

	public String getUserid() {
		return userid;
	}

	public boolean isLookup() {
		return lookup;
	}

	public String getFilters() {
		return filters;
	}

	public String getSort() {
		return sort;
	}

	public Long getAccountid() {
		return accountid;
	}

	public GetAllOrderRequest setCollectionId(long collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public GetAllOrderRequest setPage(int page) {
		this.page = page;
		return this;
	}

	public GetAllOrderRequest setSize(int size) {
		this.size = size;
		return this;
	}

	public GetAllOrderRequest setUserid(String userid) {
		this.userid = userid;
		return this;
	}

	public GetAllOrderRequest setLookup(boolean lookup) {
		this.lookup = lookup;
		return this;
	}

	public GetAllOrderRequest setFilters(String filters) {
		this.filters = filters;
		return this;
	}

	public GetAllOrderRequest setSort(String sort) {
		this.sort = sort;
		return this;
	}

	public GetAllOrderRequest setAccountid(Long accountid) {
		this.accountid = accountid;
		return this;
	}
}
