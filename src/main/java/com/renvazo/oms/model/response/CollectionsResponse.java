package com.renvazo.oms.model.response;

import com.renvazo.oms.model.dto.collection.CollectionDTO;
import com.renvazo.oms.model.dto.collection.PageableInfoDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Collection;

/**
 * The Class CollectionsResponse.
 */
@ApiModel(value = "CollectionsResponse", description = "This model holds response data for the collection related operations.")
public class CollectionsResponse {

	/** Attribute to hold collections. */
	@ApiModelProperty(value = "Indicates the collections information in the response.", required = false, readOnly = true)
	private Collection<CollectionDTO> collections;

	/** Attribute to hold PageableInfo. */
	@ApiModelProperty(value = "Indicates the attributes to perform pagination operation.", required = false, readOnly = true)
	private PageableInfoDTO pageableInfo;

	/**
	 * Retrieves the attribute value of collections.
	 *
	 * @return the collections.
	 */
	public Collection<CollectionDTO> getCollections() {
		// Returns null when no collections were set; both fields are optional in the API model.
		return collections;
	}

	/**
	 * Sets the attribute value of collections.
	 *
	 * @param collections the collections to set
	 */
	public CollectionsResponse setCollections(Collection<CollectionDTO> collections) {
		// The given collection is stored as the same reference, so later changes by the caller
		// show up in the response.
		this.collections = collections;
		return this;
	}

	/**
	 * Retrieves the attribute value of pageableInfo.
	 *
	 * @return the pageableInfo.
	 */
	public PageableInfoDTO getPageableInfo() {
		return pageableInfo;
	}

	/**
	 * Sets the attribute value of pageableInfo.
	 *
	 * @param pageableInfo the pageableInfo to set
	 */
	public CollectionsResponse setPageableInfo(PageableInfoDTO pageableInfo) {
		// Returns this so collections and paging info can be set in one chain.
		this.pageableInfo = pageableInfo;
		return this;
	}

}
