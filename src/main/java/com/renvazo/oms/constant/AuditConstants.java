/*
 * Holds the string keys and labels used for audit records and order-message events: request names,
 * queue, topic and routing-key names, field keys, action labels and event labels. Every member is
 * a compile-time constant, so its value is copied into each class that reads it, and a change here
 * takes effect there only after that class is recompiled.
 */
package com.renvazo.oms.constant;

public class AuditConstants {

	public static final String FIELD_CREATE_COLLECTION_REQUEST = "CreateCollectionRequest";
	public static final String FIELD_UPDATE_COLLECTION_REQUEST = "UpdateCollectionRequest";
	public static final String FIELD_UPDATE_COLLECTION_PROPERTY_REQUEST = "UpdateCollectionPropertyRequest";
	public static final String FIELD_CREATE_ORDER_REQUEST = "CreateOrderRequest";
	public static final String FIELD_UPDATE_ORDER_REQUEST = "UpdateOrderRequest";
	public static final String FIELD_DELETE_ORDER_REQUEST = "DeleteOrderRequest";
	public static final String FIELD_CREATE_NOTE_REQUEST = "CreateNoteRequest";
	public static final String LOCK_ORDER_REQUEST = "LockOrderRequest";
    public static final String ORDER_MESSAGE_SEND = "OrderMessageSend";

    /**
     * These three values differ only in their last word, Queue, Topic or RoutingKey, after the
     * shared OrderMessageSend stem.
     */
    public static final String ORDER_MESSAGE_SEND_QUEUE = "OrderMessageSendQueue";
    public static final String ORDER_MESSAGE_SEND_TOPIC = "OrderMessageSendTopic";
    public static final String ORDER_MESSAGE_ROUTING_KEY = "OrderMessageSendRoutingKey";

	/**
	 * Field keys are single mixed-case words such as UserId and CorrelationId, unlike the spaced
	 * labels below.
	 */
	public static final String FIELD_USERID = "UserId";
	public static final String FIELD_ACTION_NAME = "ActionName";
	public static final String FIELD_COLLECTION_ID = "CollectionId";
	public static final String FIELD_BUSINESS_ID = "BusinessId";
	public static final String FIELD_ORDER_ID = "OrderId";
	public static final String FIELD_EVENT_NAME = "EventName";
	public static final String FIELD_QUEUE = "QueueName";
    public static final String FIELD_MESSAGE_SENDER = "MessageSender";
    public static final String FIELD_MESSAGE_TYPE = "MessageType";
	public static final String FIELD_MESSAGE_CORRELATIONID = "CorrelationId";

	/**
	 * Action labels contain spaces and put the object before the verb, for example Order Create or
	 * Collection Property Update.
	 */
	public static final String ACTION_CREATE_ORDER = "Order Create";
	public static final String ACTION_UPDATE_ORDER = "Order Update";
	public static final String ACTION_DELETE_ORDER = "Order Delete";
	public static final String ACTION_PATCH_ORDER = "Order Patch";
	public static final String ACTION_CREATE_NOTE = "Note Create";
	public static final String ACTION_CREATE_COLLECTION = "Collection Create";
	public static final String ACTION_UPDATE_COLLECTION = "Collection Update";
	public static final String ACTION_UPDATE_COLLECTION_PROPERTY = "Collection Property Update";
	public static final String ACTION_UPDATE_COLLECTION_PROPERTIES = "Collection Properties Update";

	public static final String EVENT_LOCK_ORDER = "Order Lock";
    public static final String EVENT_ORDER_MESSAGE_SEND = "Order Message Send";
    public static final String EVENT_ORDER_MESSAGE_LISTEN = "Order Message Listen";

    /**
     * The protected constructor blocks direct instantiation from other packages, but the class is
     * not final, so it can still be subclassed.
     */
    protected AuditConstants () {

	}
}
