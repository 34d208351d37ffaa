/*
 * Names process variables, process-definition defaults and collection-property keys for order
 * submission, returns, fulfilment and shipping labels. Each is a plain string key, so any lookup
 * through it matches only on exact, case-sensitive text.
 */
package com.renvazo.oms.constant;

public class CamundaConstants {
	public static final String ORDER_MESSAGE_VARIABLE = "orderMessageTracker";
	public static final String VARIABLE_FRAUD = "fraud";
	public static final String DEFAULT_BPM_NAME = "SubmitOrder";
	public static final String DYNAMIC_BPM_PREFIX = "BPM_";
	public static final String PATCH_ORDER_REQUEST = "patchOrderRequest";
	public static final String SKIP_PROMOTION_EXEC = "skipPromotion";
	public static final String VARIABLE_IS_PAYMENT_CHARGE= "isPaymentCharge";
	public static final String VARIABLE_IS_PAYMENT_REFUND= "isPaymentRefund";
	public static final String VARIABLE_DO_FULFILMENT_SHIP= "doFulfilmentShip";
	public static final String VARIABLE_DO_FULFILMENT_RETURN= "doFulfilmentReturn";
	public static final String VARIABLE_DO_INSTANT_FULFILMENT_SHIP_ONLY= "doInstantFulfilmentShipOnly";
	public static final String VARIABLE_DO_INVENTORY= "doInventory";
	public static final String VARIABLE_DO_RETURN_INVENTORY= "doRetunInventory";
	/**
	 * This holds the same text as OrderConstants.EXEC_VAR_PROCESSED_ORDER_RETURNMAP, so changing
	 * only one of them makes the two name different variables.
	 */
	public static final String EXEC_VAR_PROCESSED_ORDER_RETURNMAP = "mapReturns"; 
	public static final String RETRY_FULFILMENT = "retryFulfilment";
	public static final String FULFILMENT = "fulfilment";
	public static final String VARIABLE_IS_SHIPPED= "isShipped";
	public static final String VARIABLE_DOVALIDATEACCOUNTS= "doValidateAccounts";
	public static final String ORDER_TYPE= "orderType";
	public static final String RETURN = "return";
	public static final String EXCHANGE = "exchange";
	public static final String REPLACEMENT = "replacement"; 
	public static final String RETRY_SHIPPING_LABEL = "retryShippingLabel";
	/**
	 * These three are collection-property keys, as their constant names mark, rather than process
	 * variable names.
	 */
	public static final String SHIPPING_LABEL_IMPL_COLLECTION_PROPERTY = "shippingLabelImplClass";
	public static final String SHIPPING_LABEL_CONFIGURATION_COLLECTION_PROPERTY = "shippingLabelPluginConfiguration";
	public static final String FETCH_LABEL_FROM_DB_COLLECTION_PROPERTY = "fetchShippingLabelFromDB";
	/**
	 * A fully qualified class name is held here as text, so the compiler does not check it, and
	 * moving or renaming that class leaves this string unchanged until it is edited by hand.
	 */
	public static final String DEFAULT_GET_SHIPPING_STRATEGY_IMPL = "com.renvazo.oms.strategy.impl.DefaultGetShippingLabelStrategyImpl";
	
	
	/**
	 * Protected, so other packages cannot instantiate the class directly, though a subclass still
	 * can.
	 */
	protected CamundaConstants()
	{
		
	}

}
