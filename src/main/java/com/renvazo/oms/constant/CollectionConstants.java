/*
 * Holds collection-level defaults: a validator class name as plain text, a lookup key name, an
 * integration-flow name and a service identifier.
 */
package com.renvazo.oms.constant;

public class CollectionConstants {




    public static final String DEFAULT_BASIC_VALIDATORS = "com.renvazo.oms.validator.core.CustomValidatorComponent";
	public static final String GETALLCOLLECTIONS_BUSINESSID_KEY="businessId";
	public static final String OMS_INTEGRATION_FLOW =  "omsIntegration";
    public static final String RENVAZO_OMS = "renvazo";
    protected CollectionConstants() {
		super();
	}	
 



}
