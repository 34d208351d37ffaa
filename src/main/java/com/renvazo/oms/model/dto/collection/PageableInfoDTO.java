/*
 * Pagination metadata sent along with a page of results: page size, page index, number of items on
 * this page, and total records overall. Setters return this, so
 * setSize(20).setPage(2).setCount(7).setTotalCount(47) describes a page holding 7 of 47 records.
 * The fields are readOnly in the API model and are filled only by the server.
 */
package com.renvazo.oms.model.dto.collection;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "PageableInfo", description = "This model contains attributes to perform pagination operation.")
public class PageableInfoDTO implements Serializable {

	private static final long serialVersionUID = -1160703660294714537L;

	/**
	 * No of items in the page
	 */
	@ApiModelProperty(value = "${PageableInfoDTO.size.ApiModelProperty.value}", required = false, readOnly = true)
	private int size;
	
	/**
	 * Current page index
	 */
	@ApiModelProperty(value = "${PageableInfoDTO.page.ApiModelProperty.value}", required = false, readOnly = true)
	private int page;
	
	/**
	 * Total item count in the page
	 */
	@ApiModelProperty(value = "${PageableInfoDTO.count.ApiModelProperty.value}", required = false, readOnly = true)
	private int count;
	
	/**
	 * Overall total record count
	 */
	@ApiModelProperty(value = "${PageableInfoDTO.totalcount.ApiModelProperty.value}", required = false, readOnly = true)
	private long totalCount;
	
	public PageableInfoDTO setSize(int size) {
		this.size = size;
		return this;
	}

	public PageableInfoDTO setPage(int page) {
		this.page = page;
		return this;
	}

	/**
	 * Can be lower than size when fewer records remain for this page.
	 */
	public PageableInfoDTO setCount(int count) {
		this.count = count;
		return this;
	}

	/**
	 * Held as a long so that totals beyond the int range fit, while the per-page values stay int.
	 */
	public PageableInfoDTO setTotalCount(long totalCount) {
		this.totalCount = totalCount;
		return this;
	}

	public int getSize() {
		return size;
	}

	public int getPage() {
		return page;
	}

	public int getCount() {
		return count;
	}

	public long getTotalCount() {
		return totalCount;
	}

}
