/*
 * Gathers order-service constants: default validator class lists, message queue and header names,
 * execution variable names, response codes held as text, order types with their event names,
 * return message names, role names, and a small registry of known process-definition files.
 * isBPMAvailable is the only method, and it checks a name against that registry, which the static
 * block fills when the class is first initialized.
 */
package com.renvazo.oms.constant;

import java.util.HashSet;
import java.util.Set;

public class OrderConstants {

	public static final String ZK_PROP_CREATORDER_SERVICE_VALIDATORS = "";

	/**
	 * A single comma-separated list of eight fully qualified validator class names with no spaces;
	 * because it is plain text, the compiler does not check that these classes exist.
	 */
	public static final String DEFAULT_CREATEORDER_SERVICE_VALIDATORS = "com.renvazo.oms.validator.services.order.CreateOrderFulfilmentTypeValidator,"
			+ "com.renvazo.oms.validator.services.order.CreateOrderMathDuplicateTypeValidator,"
			+ "com.renvazo.oms.validator.services.order.CreateOrderDiscountValidator,"
			+ "com.renvazo.oms.validator.services.order.CreateOrderShippingValidator,"
			+ "com.renvazo.oms.validator.services.order.CreateOrderGlobalDiscountValidator,"
			+ "com.renvazo.oms.validator.services.order.OrderLevelTaxProrationValidator,"
			+ "com.renvazo.oms.validator.services.order.CreateOrderItemPriceValidator,"
			+ "com.renvazo.oms.validator.services.order.CreateOrderTotalMathValidator";

	/**
	 * Custom Validators means those validators registered as bean in custom configuration
	 */
	public static final String CUSTOMVALIDATORS = "createOrderCustomValidator,createOrderValidator";
	
	public static final String OMS_SERVICE_NAME = "oms";
	public static final String OMS_MESSAGE_TOPIC = "OmsMsgTopic";
	public static final String OMS_DEFAULT_MESSAGE_QUEUE = "omsDefaultMessageQueue";
	public static final String OMS_REPLYTO_MESSAGE_QUEUE = "oms.omsReplyToQueue";
	public static final String OMS_ORDER_PLACED_MESSAGE_QUEUE ="oms.order.placed.queue";
	public static final String OMS_ORDER_TASK_COMPLETE_MESSAGE_QUEUE = "oms.order.taskcomplete.queue";
	public static final int OMS_TEMP_ORDER_SALE = 1001;
	public static final int OMS_DEFAULT_MAX_FETCH_COUNT = 5;
	public static final String OMS_PAYMENT_MESSAGE = "paymentMessage";
	public static final String OMS_MESSAGE_TYPE = "OrderPlacedEvent";
	public static final String OMS_MESSAGE_TASK_COMPLETE= "OrderTaskCompleteEvent";
	public static final String COLLECTION_ID = "collectionId";
	/**
	 * Message header keys are in lower camel case, unlike AuditConstants field keys such as
	 * CorrelationId.
	 */
	public static final String MESSAGE_CORRELATION_ID = "correlationId";
	public static final String MESSAGE_TYPE = "messageType";
	public static final String MESSAGE_TRACE_ID = "traceId";
	public static final String MESSAGE_SENDER = "sender";
	public static final String MESSAGE_RECEIVER = "receiver";
	public static final String MESSAGE_ID = "id";
	public static final String MESSAGE_SIGNAL_ID = "processId";
	public static final String GETALLORDERS_LOOKUP_PTY="lookupRequiredFields";
	/**
	 * Filter keys are lower-case dotted paths, the same form used in the
	 * ParamDescription.ORDER_FILTERS examples, such as orderinfo.collectionid:1.
	 */
	public static final String GETALLORDERS_COLLECTIONID_KEY="orderinfo.collectionid";
	public static final String GETALLORDERS_USERID_KEY="usertracking.userid";
	public static final String GETALLORDERS_ACCOUNTID_KEY="usertracking.accountid";
	public static final String CREATED = "Created";
	public static final String TASK_ID = "taskId";
	
//Execution Variables
	public static final String EXEC_VAR_PROCESSED_ORDER_ITEMS = "processedOrderItems";
	/**
	 * This is the same text as CamundaConstants.EXEC_VAR_PROCESSED_ORDER_RETURNMAP, so editing
	 * only one of them makes the two name different execution variables.
	 */
	public static final String EXEC_VAR_PROCESSED_ORDER_RETURNMAP = "mapReturns"; 
	public static final String EXEC_VAR_PROCESSED_ORDER_SHIPMAP = "mapShipItems"; 
	public static final String EXEC_VAR_PROCESSED_ORDER_UNABLETOSHIPMAP= "mapUnableToShipItems"; 
	
	//HTTP Response Response Code
	public static final String OMS_PAYLOAD = "payload";
	public static final String ROLE_REG_USER = "ROLE_REG_USER";
	/**
	 * Status codes are held as strings such as 201 and 424, so they compare by String.equals with
	 * textual codes, and an int status must be converted first.
	 */
	public static final String PAYMENT_SUCCESS_CODE = "201";
	public static final String HTTP_STATUS_FAILED_DEPENDENCY = "424";
	public static final String OMS_STATUS = "status";
	public static final String OMS_REASONCODE = "reasoncode";
	public static final String OMS_REASONMESSAGE = "reasonmessage";
	public static final String OMS_QUANTITY = "quantity";
	public static final String HTTP_STATUS_EXPECTATION_FAILED = "417";
	public static final String HTTP_STATUS_UPGRADE_REQUIRED = "426";
	/**
	 * Payment response codes are symbolic strings rather than numbers, even where the name ends in
	 * 409.
	 */
	public static final String PAYMENT_PENDING_RESPONSE_CODE = "PYMT_STATUS_PENDING_409";
	public static final String PAYMENT_FAILED_RESPONSE_CODE = "PYMT_STATUS_FAILED";
	public static final String PAYMENT_TRANSACTION_FAILED_RESPONSE_CODE = "PYMT_STATUS_TRANS_FAILED";

	public static final String PAYMENT_PENDING_RESPONSE_MESSAGE = "Pending";
	public static final String PAYMENT_FAILED_RESPONSE_MESSAGE = "Failed";

	//Order Types
	public static final String OMS_DEFAULT = "Default";
	/**
	 * Order types are capitalised words, and for Return, Replace and Exchange the event name below
	 * is the type followed by OrderTypeEvent.
	 */
	public static final String OMS_RETURN = "Return";
	public static final String OMS_REPLACE = "Replace";
	public static final String OMS_EXCHANGE = "Exchange";
	public static final String OMS_CORRECTION = "Correction";

	//Order Type Event
	public static final String OMS_RETURN_EVENT = "ReturnOrderTypeEvent";
	public static final String OMS_REPLACE_EVENT = "ReplaceOrderTypeEvent";
	public static final String OMS_EXCHANGE_EVENT = "ExchangeOrderTypeEvent";
	public static final String OMS_CORRECTION_EVENT = "CorrectionOrdetTypeEvent";

	//Process Name
	public static final String OMS_PAYMENT_PROCESS_FAILED = "Payment_Process_Failed";
	
	//Return Message name
	public static final String RETURN_SUBMITTED = "Return_Submitted";
	public static final String RETURN_REFUND = "Return_Refunded";
	public static final String RETURN_REFUND_PENDING = "Return_Refunded_Pending";
	public static final String RETURN_ACCEPTED = "Return_Accepted";
	public static final String SHIPPED = "Shipped";
	public static final String RETURN_REFUND_PAYMENT_RESPONSE_SUCCESS = "ReturnRefundPaymentSuccessReponse";
	public static final String RETURN_REFUND_PAYMENT_RESPONSE_FAILURE ="ReturnRefundPaymentFailedReponse";
	public static final int PAYMENT_ITEMID_FAILED_SCENARIO = 88888;
	public static final String RETURN_COLLECTED = "Return_Collected";
	public static final String REFUND_SETTLED = "Refund_Settled";
	
	
	
	public static final String COLLECTION_PROP_DEFAULT_BPM = "defaultBPM";
	
	// Double comparison threshold amount
	public static final double THRESHOLD_AMOUNT = 0.5;
	
	// Negative value of threshold amount
	public static final double THRESHOLD_AMOUNT_NEGATIVE = -0.5;
	
	/**
	 * Protected, so other packages cannot instantiate the class directly, though subclasses can.
	 */
	protected OrderConstants()
	{
        super();
	}
	
	/**
	 * This is the registry of accepted process-definition file names. It is declared before the
	 * static block below, and static initializers run in textual order, so the set exists before
	 * the block adds to it. Because the set is mutable and protected, code in this package or in a
	 * subclass can change its contents after initialization.
	 */
	protected static final Set<String> availableBpm = new HashSet<String>();
	
	/**
	 * Returns true only for an exact, case-sensitive match against the registry. For example,
	 * DefaultSubmitOrderBPM.xml is accepted but DefaultSubmitOrderBPM without the extension is
	 * not, and null returns false because the set holds no null element.
	 */
	public static boolean isBPMAvailable (String bpmName)
	{
		
		return availableBpm.contains(bpmName);
		
	}
	
	static {
		availableBpm.add("DefaultSubmitOrderBPM.xml");
		availableBpm.add("TypesBasedSubmitOrderBPM.xml");
		availableBpm.add("OrderTypesBasedSubmitOrderBPM.xml");
	}


	
	/**
	 * These role names carry the ROLE_ prefix, like ROLE_REG_USER above.
	 */
	public static final String ROLE_ACCOUNT_BUYER="ROLE_ACCOUNT_BUYER";
	public static final String ROLE_ACCOUNT_BUYER_ADMIN="ROLE_ACCOUNT_BUYER_ADMIN";
	public static final String ROLE_CSR_ADMIN = "ROLE_CSR_ADMIN";
}
