package com.renvazo.oms.flow.util;

import com.renvazo.core.auth.AuthTokenHandler;
import com.renvazo.core.event.Message;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.flow.OrderMessageTracker;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.helper.CollectionHelper;
import com.renvazo.oms.message.OmsMessageSender;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.request.order.LockOrderRequest;
import com.renvazo.oms.processor.fulfilment.FulfilmentProcessor;
import com.renvazo.oms.processor.fulfilment.FulfilmentProcessorFactory;
import com.renvazo.oms.service.order.GetLockOrderService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.camunda.bpm.engine.ProcessEngine;
import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component that locks and releases orders, sends order events with shared headers, and
 * starts Camunda processes by message correlation. The business key is held per thread, so
 * triggerEvent uses whatever value getLockOrder or setBusinessKey stored last on the calling thread.
 */
@Component
public class OrderProcessFlowService {

    /** The Constant LOGGER. */
    private static final Logger LOGGER = LoggerFactory.getLogger(OrderProcessFlowService.class);
    /**
     * Header names written by triggerEvent. STOREID is written only by the overload without topic.
     */
    public static final String COLLECTIONID = "collectionId";
    public static final String USERID = "x-user-id";
    public static final String TRACEID = "traceId";
    public static final String STOREID = "x-store-id";

    /**
     * Process variable names read by updateStatus.
     */
    private static final String LBL_STATUS = "status";
    private static final String LBL_P_STATUS = "processStatus";
    private static final String LBL_ENDSTATUS = "endStatus";
    private static final String LBL_NXTPSTATUS = "nextPossibleStatus";
    private static final String LBL_DEFAULT = "defaultStatusUpdate";

    @Autowired
    private OmsMessageSender messageSender;

    @Autowired
    private GetLockOrderService getOrderLock;

    @Autowired
    public CollectionHelper collectionHelper;

    @Autowired
    public AuthTokenHandler authTokenHandler;

    /**
     * Optional bean. Without it, both triggerProcess methods return silently and no process is
     * started.
     */
    @Autowired(required = false)
    public ProcessEngine camunda;

    /**
     * Set by getLockOrder and sent as the traceId header by every triggerEvent overload
     * afterwards.
     */
    private final ThreadLocal<String> businessKey = new ThreadLocal<>();

    /**
     * Lock order for the onging fulfilment ( shared object between camunda
     * threads, sync issue and other components )
     *
     * @param orderMessageTracker
     * @return
     */
    public Order getLockOrder(final OrderMessageTracker<?> orderMessageTracker) {
        LOGGER.debug("-- >> getLockOrder()");
        // Stored before the lock call so events sent after locking carry this tracker's business
        // key as traceId.
        setBusinessKey(orderMessageTracker.getBusinesskey());

        // The lock holder is recorded as this class's simple name, with OMS as component.
        LockOrderRequest orderrequest = new LockOrderRequest().setCollectionId(orderMessageTracker.getCollectionid())
                .setOrderId(orderMessageTracker.getOrderid()).setUser(this.getClass().getSimpleName())
                .setComponent(com.renvazo.oms.constant.Component.OMS);
        LOGGER.debug("-- << getLockOrder()");
        return getOrderLock.process(orderrequest);
    }

    /**
     * Release the Order and unlock for other processes. locked order should
     * ideally be unlocked after process completion else it will be stuck in
     * locked state.
     *
     * @param order
     */
    public void releaseOrder(final Order order) {
        releaseOrder(order, false);
    }

    /**
     * Release the Order and unlock for other processes. locked order should
     * ideally be unlocked after process completion else it will be stuck in
     * locked state.
     *
     * @param order
     */
    public void releaseOrder(final Order order, boolean revert) {
        // A failed release is only logged, never rethrown, so the caller cannot tell whether the
        // lock was freed.
        try {
            getOrderLock.releaseLock(order, revert);
        } catch (OmsServiceException e) {
            LOGGER.error("Error on releasing the order lock", e);
        }
    }

    /**
     * Fetch the fulfilment processor for the given execution
     *
     * @param execution
     * @return
     */
    public FulfilmentProcessor getFulfilmentProcessor(final DelegateExecution execution) {
        return FulfilmentProcessorFactory.getInstance().getProcessor(execution);
    }

    /**
     * Send message to respective exchange / queue based on the payload
     *
     * @param messagePayload
     * @param topic
     * @param queue
     * @param order
     * @param messageHeader
     */
    public <T> void triggerEvent(final Message<T> messagePayload, final String topic, final String queue,
            final Order order, final Map<String, Object> messageHeader) {
        // Headers are written into the caller's map, so it must be mutable, and it keeps these
        // entries after the call.
        String collectionId = String.valueOf(order.getOrderinfo().getCollectionid());
        messageHeader.put(OrderProcessFlowService.COLLECTIONID, collectionId);
        messageHeader.put(OrderProcessFlowService.TRACEID, this.getBusinessKey());
        messageHeader.put(OrderProcessFlowService.USERID, OrderProcessFlowService.getUserId(order));
        // Sends to an explicit queue with no routing key.
        messageSender.send(messagePayload, topic, queue, null, messageHeader);
    }

    /**
     * Send message to respective exchange / queue based on the payload
     *
     * @param messagePayload
     * @param topic
     * @param order
     * @param messageHeader
     */
    public <T> void triggerEvent(final Message<T> messagePayload, final String topic, final Order order,
            final Map<String, Object> messageHeader) {
        String collectionId = String.valueOf(order.getOrderinfo().getCollectionid());
        messageHeader.put(OrderProcessFlowService.COLLECTIONID, collectionId);
        messageHeader.put(OrderProcessFlowService.TRACEID, this.getBusinessKey());
        messageHeader.put(OrderProcessFlowService.USERID, OrderProcessFlowService.getUserId(order));
        // The routing key comes from the caller's "routingkey" header. A missing entry sends null,
        // and a non-String value throws ClassCastException.
        messageSender.send(messagePayload, topic, null, (String) messageHeader.get("routingkey"), messageHeader);
    }

    /**
     * Send message to respective exchange / queue based on the payload
     *
     * @param messagePayload
     * @param order
     * @param messageHeader
     */
    public <T> void triggerEvent(final Message<T> messagePayload, final Order order,
            final Map<String, Object> messageHeader) {
        String collectionId = String.valueOf(order.getOrderinfo().getCollectionid());
        messageHeader.put(OrderProcessFlowService.COLLECTIONID, collectionId);
        messageHeader.put(OrderProcessFlowService.TRACEID, this.getBusinessKey());
        // Only this overload adds the store id header.
        messageHeader.put(OrderProcessFlowService.STOREID, order.getOrderinfo().getStoreid());
        messageHeader.put(OrderProcessFlowService.USERID, OrderProcessFlowService.getUserId(order));

        // Filled only when absent, so a collection id set by the caller wins over the order's.
        if (messagePayload.getCollectionId() == null) {
            messagePayload.setCollectionId(collectionId);
        }
        // Neither topic nor queue is passed. Only the "routingkey" header selects the destination.
        messageSender.send(messagePayload, null, null, (String) messageHeader.get("routingkey"), messageHeader);
    }

    /**
     * Trigger camunda process by message correlation
     *
     * @param orderMessageTracker
     * @param params
     */
    public <T> void triggerProcess(final OrderMessageTracker<T> orderMessageTracker, final Map<String, Object> params) {
        LOGGER.debug("-- >> camunda triggerProcess()");
        if (null == camunda)
            return;
        // Correlates the start message in the tenant named by the collection id and stores the
        // tracker as variable "orderMessageTracker". params are applied afterwards, so a params
        // entry with that name replaces the tracker. correlateWithResult throws if no single
        // execution or start event matches.
        camunda.getRuntimeService().createMessageCorrelation(orderMessageTracker.getStartmessage())
                .tenantId(String.valueOf(orderMessageTracker.getCollectionid()))
                .processInstanceBusinessKey(orderMessageTracker.getBusinesskey())
                .setVariable("orderMessageTracker", orderMessageTracker).setVariables(params).correlateWithResult();
        LOGGER.debug("-- << camunda triggerProcess()");
    }

    /**
     * Trigger camunda process by message correlation
     *
     * @param orderMessageTracker
     */
    public <T> void triggerProcess(final OrderMessageTracker<T> orderMessageTracker) {
        LOGGER.debug("-- >> camunda triggerProcess()");
        if (null == camunda)
            return;
        camunda.getRuntimeService().createMessageCorrelation(orderMessageTracker.getStartmessage())
                .tenantId(String.valueOf(orderMessageTracker.getCollectionid()))
                .processInstanceBusinessKey(orderMessageTracker.getBusinesskey())
                .setVariable("orderMessageTracker", orderMessageTracker).correlateWithResult();
        LOGGER.debug("-- << camunda triggerProcess()");
    }

    /**
     * @return the businesskey
     */
    public String getBusinessKey() {
        return businessKey.get();
    }

    /**
     * @param businessKey
     *            the businesskey to set
     */
    public void setBusinessKey(final String businessKey) {
        this.businessKey.set(businessKey);
    }

    /**
     * Fetch user id based on the order information
     *
     * @param order
     * @return
     */
    private static String getUserId(final Order order) {
        LOGGER.debug("-- >> getUserId()");
        String toRet = null;
        // Guests are identified by the guest user id, others by the user id. usertracking must be
        // non-null.
        if (order.getUsertracking().isGuestuser()) {
            toRet = order.getUsertracking().getGuestuserid();
        } else {
            toRet = order.getUsertracking().getUserid();
        }
        LOGGER.debug("-- << getUserId()");
        return toRet;
    }

    /**
     * Only items whose status matches ignoring case get a process, and only if they have no task
     * id yet, unless override is true.
     */
    public void createTaskForNewItemForOrder(Order order, String status, String startEventMsg, boolean override) {

        for (OrderItem oi : order.getOrderitems()) {

            if (status.equalsIgnoreCase(oi.getStatus()) && (oi.getTaskid() == null || override))
                createTaskForOrderItem(order, status, startEventMsg, oi);

        }

    }

    /**
     * Trigger a process for every item of the order.
     *
     * @param order
     * @param status
     * @param startEventMsg
     */
    public void createTaskForOrder(final Order order, final String status, final String startEventMsg) {
        // Every item gets a process whatever its status. status only becomes part of the business
        // key.
        for (OrderItem oi : order.getOrderitems()) {
            createTaskForOrderItem(order, status, startEventMsg, oi);
        }
    }

    public void createTaskForOrderItems(List<OrderItem> orderitems, Order order, String status, String startEventMsg, boolean override) {

        for (OrderItem oi : orderitems) {
            createTaskForOrderItem(order, status, startEventMsg, oi);
        }
    }

    /**
     * Trigger an item level process keyed by order id, item id, line id and status.
     *
     * @param order
     * @param status
     * @param startEventMsg
     * @param oi
     */
    private void createTaskForOrderItem(Order order, String status, String startEventMsg, OrderItem oi) {
        // Whitespace is removed after joining, and there is no separator before status. For
        // example, order "O1", item "I2", line "3" and status "Ready Ship" give
        // "O1_I2_3ReadyShip".
        String processBusinessKey = new StringBuffer().append(order.getId()).append("_").append(oi.getId()).append("_")
                .append(oi.getLineid()).append(status).toString().replaceAll("\\s+", "");
        OrderMessageTracker<Order> orderMessageTracker = new OrderMessageTracker<>();
        orderMessageTracker.setOrderid(order.getId()).setCollectionid(order.getOrderinfo().getCollectionid()).setItemlevel(true)
                .setPayload(order).setItemid(oi.getId()).setBusinesskey(processBusinessKey).setStartmessage(startEventMsg)
                .setSublevelid(oi.getLineid()).setShouldWaitForUserTask(false).setItem(oi);
        triggerProcess(orderMessageTracker);
    }

    public void createTaskForNewItemByItem(Order order, List<OrderItem> items, String startEventMsg, Map<String, Object> patchRequest) {

        // Each call gets a fresh key from the clock. Two calls for the same order within one
        // millisecond get the same key.
        String processBusinessKey = new StringBuffer().append(order.getId()).append("_").append(System.currentTimeMillis())
                .toString().replaceAll("\\s+", "");
        OrderMessageTracker<Order> orderMessageTracker = new OrderMessageTracker<>();
        orderMessageTracker.setOrderid(order.getId()).setCollectionid(order.getOrderinfo().getCollectionid()).setItemlevel(true)
                .setPayload(order).setItemid(order.getId()).setBusinesskey(processBusinessKey).setStartmessage(startEventMsg)
                .setShouldWaitForUserTask(true).setOrderItem((ArrayList<OrderItem>) items);
        // Entries of patchRequest become process variables next to the tracker.
        triggerProcess(orderMessageTracker, patchRequest);
    }

    /**
     * Copies process variables into orderProcessData. Each variable is applied only when present
     * and of the expected type, otherwise it is ignored.
     */
    public void updateStatus(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
        if (execution.hasVariable(OrderProcessFlowService.LBL_NXTPSTATUS)
                && execution.getVariable(OrderProcessFlowService.LBL_NXTPSTATUS) instanceof List<?>)
            orderProcessData.setNextPossibleStates(((List<String>) execution.getVariable(OrderProcessFlowService.LBL_NXTPSTATUS))
                    .parallelStream().toArray(String[]::new));
        if (execution.hasVariable(OrderProcessFlowService.LBL_ENDSTATUS)
                && execution.getVariable(OrderProcessFlowService.LBL_ENDSTATUS) instanceof List<?>)
            orderProcessData.setEndStates(((List<String>) execution.getVariable(OrderProcessFlowService.LBL_ENDSTATUS))
                    .parallelStream().toArray(String[]::new));
        // nextPossibleStatus is read above before this, so transitionState receives the freshly
        // set next states.
        if (execution.hasVariable(OrderProcessFlowService.LBL_STATUS)
                && execution.getVariable(OrderProcessFlowService.LBL_STATUS) instanceof String) {
            orderProcessData.setStatus((String) execution.getVariable(OrderProcessFlowService.LBL_STATUS));
            // The transition is skipped only when defaultStatusUpdate is exactly the String
            // "false". A Boolean false does not match, so the transition still happens.
            if (!execution.hasVariable(OrderProcessFlowService.LBL_DEFAULT)
                    || !"false".equals(execution.getVariable(OrderProcessFlowService.LBL_DEFAULT)))
                order.transitionState("200", "Success", this.getClass().getName(),
                        orderProcessData.getStatus(), orderProcessData.getNextPossibleStates(),
                        OrderProcessUtil.getDisplayStatus(execution, orderProcessData.getStatus()));

        }
        if (execution.hasVariable(OrderProcessFlowService.LBL_P_STATUS)
                && execution.getVariable(OrderProcessFlowService.LBL_P_STATUS) instanceof String)
            orderProcessData.setProcessStatus((String) execution.getVariable(OrderProcessFlowService.LBL_P_STATUS));
    }
}
