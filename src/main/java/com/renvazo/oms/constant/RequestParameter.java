/*
 * Holds request-parameter names and their default values. The defaults are strings, so the page
 * number and page size must be parsed before they can be used as numbers.
 */
package com.renvazo.oms.constant;

public class RequestParameter {

	public static final String DEFAULT_PAGE_NUMBER = "1";
	public static final String DEFAULT_PAGE_SIZE = "100";
	public static final String DEFAULT_LOCALE= "en_US";
	public static final String PAGE ="page";
	public static final String SIZE = "size";
	public static final String FILTERS = "filters";
	public static final String FILTERS_DESC = "filters";
	public static final String SORT = "sort";
	public static final String SORT_DESC = "sort";
	public static final String BUSINESS_ID = "businessId";
	public static final String LOOKUP = "lookup";
	public static final String SORT_DEFAULT = "orderinfo.createdtime:DESC";
	/**
	 * Collection sorting uses createdTime in camel case, whereas the order default sorts by the
	 * dotted orderinfo.createdtime, both in the property:direction form.
	 */
	public static final String SORT_COLLECTION_DEFAULT = "createdTime:DESC";
	protected RequestParameter() {

	}
}
