package com.renvazo.oms.constant;

/**
 * The Class ShippingRequestConstants.
 */
public class ShippingRequestConstants {

	/**
	 * The constructor is protected so the class cannot be instantiated from outside its package.
	 * It stays open to subclassing.
	 */
	protected ShippingRequestConstants() {
	}

	/** The Constant MERCHANT_ID. */
	public static final String MERCHANT_ID = "NGST";

	/** The Constant RETURN_ID. */
	public static final String RETURN_ID = "123456789A";

	/** The Constant DELIVERY_METHOD. */
	public static final String DELIVERY_METHOD = "SelfService";

	/** The Constant LABEL_COUNT. */
	public static final long LABEL_COUNT = 1;

	/** The Constant DISPOSITION_RULE_SET_ID. */
	public static final long DISPOSITION_RULE_SET_ID = 99;

	/** The Constant CLIENT_SERVICE_FLAG. */
	public static final String CLIENT_SERVICE_FLAG = "Standard";
	
}
