/*
 * Holds the paging, filtering and sorting inputs for listing the collections of a business. The
 * constraints on businessId, page and size take effect only when a validator inspects the object;
 * the chained setters accept any value.
 */
package com.renvazo.oms.model.request.collection;

import com.renvazo.core.validation.InputModel;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

public class GetAllCollectionsRequest extends InputModel {

    private static final long serialVersionUID = 1L;

    /**
     * businessId accepts 0, unlike the create request, which requires at least 1, so an unset
     * value passes here.
     */
    @ApiModelProperty(value = "Holds a valid business identifier. A business is typically "
	    + "a customer who has signed up with Renvazo to launch a commerce store or "
	    + "a digital experience. A Renvazo Commerce instance can have multiple "
	    + "businesses under which there can be multiple stores. A store is a "
	    + "logical entity which binds all the services together to bring in a storefront experience.", required = false, readOnly = true)
	@Min(0)
    private long businessId;

    /**
     * page must be at least 1; because an int starts at 0, an unset page fails validation.
     */
    @ApiModelProperty(value = "This parameter will be available for all the services that supports pagination. "
	    + "This parameter is used to mention the starting index of the items which going to responded by the API.", required = false, readOnly = true)
	@Min(1)
    private int page;

    /**
     * size must be between 1 and 100 inclusive: 100 passes, while 101 and 0 fail.
     */
    @ApiModelProperty(value = "This parameter will be available for all the services that supports pagination. "
	    + "This parameter is used to mention the number of maximum items that needs to be responded for the request.", required = false, readOnly = true)
	@Min(1)
	@Max(100)	
    private int size;

    /**
     * filters and sort are plain strings with no constraints, protected so subclasses can read
     * them directly, and they stay null unless set.
     */
    protected String filters;

    protected String sort;

    public long getBusinessId() {
	return businessId;
    }

    public GetAllCollectionsRequest setBusinessId(long businessId) {
	this.businessId = businessId;
	return this;
    }

    public int getPage() {
	return page;
    }

    public GetAllCollectionsRequest setPage(int page) {
	this.page = page;
	return this;
    }

    public int getSize() {
	return size;
    }

    public GetAllCollectionsRequest setSize(int size) {
	this.size = size;
	return this;
    }

    public String getFilters() {
	return filters;
    }

    public GetAllCollectionsRequest setFilters(String filters) {
	this.filters = filters;
	return this;
    }

    public String getSort() {
	return sort;
    }

    public GetAllCollectionsRequest setSort(String sort) {
	this.sort = sort;
	return this;
    }

}
