/*
 * Holds HTTP header names as string constants.
 */
package com.renvazo.oms.constant;

public class HttpHeader {

	public static final String X_VERSION = "x-version";
	public static final String LOCALE = "locale";
	public static final String X_COLLECTION_ID = "x-collection-id";
	/**
	 * Letter case differs across these names, but HTTP header names are case-insensitive, so a
	 * lookup through a case-insensitive header API matches either spelling.
	 */
	public static final String X_AUTH_TOKEN = "X-Auth-Token";
	public static final String X_TOTAL_COUNT = "X-Total-Count";
	public static final String X_USER_ID = "X-user-id";
	public static final String X_STATUS = "x-status";
	public static final String BUSINESS_ID = "business-id";
	
	
	protected HttpHeader()
	{
        super();
	}
}
