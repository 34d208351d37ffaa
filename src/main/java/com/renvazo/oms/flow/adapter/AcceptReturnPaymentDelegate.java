/*
 * Runs a return refund in two phases of one asynchronous flow step. processStart splits the
 * patched order items, stores them as "processedOrderItems", builds refund transactions from them,
 * publishes a RETURN_REFUND event and sends an "Order.Payment" message to the payment queue.
 * processEnd reads the payment reply and the "x-status" variable, then moves items from
 * Return_Accepted to either Return_Refunded or Return_Refunded_Pending. On the pending path it
 * throws a BpmnError so the process takes its error route. Both phases share the
 * "patchOrderRequest", "processId" and "displayStatus" execution variables, and non-Default order
 * types lock the parent order around every split.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.core.event.Message;
import com.renvazo.oms.adapter.payload.PreProcessPaymentPayload;
import com.renvazo.oms.constant.PaymentStatus;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.delegate.model.PaymentServiceTransaction;
import com.renvazo.oms.event.model.Events;
import com.renvazo.oms.event.model.OrderDelegateEvent;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.flow.AbstractOrderAsynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.OrderProcessUtil;
import com.renvazo.oms.flow.util.PaymentUtil;
import com.renvazo.oms.helper.OrderHelper;
import com.renvazo.oms.model.dto.order.OrderItemPatchDTO;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.request.order.PatchOrderRequest;
import com.renvazo.oms.repository.order.OrderRespository;
import com.renvazo.oms.util.MapperUtil;
import com.renvazo.oms.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.camunda.bpm.engine.delegate.BpmnError;
import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AcceptReturnPaymentDelegate extends AbstractOrderAsynchronousProcessFlowAdapter {

    private static final Logger LOGGER = LoggerFactory.getLogger(AcceptReturnPaymentDelegate.class);

    @Autowired
    protected OrderRespository orderRepository;

    @Autowired
    protected OrderHelper orderHelper;

    /**
     * Prefix for the variable holding the payment reply; processEnd appends the processId to it.
     */
    private static final String PAYLOAD = "PAYLOAD_";
    private static final String PREPROCESS_PAYMENT_NULL = "Update payment payload response is null";
    private static final String DISPLAY_STATUS="displayStatus";

    /**
     * Needs a "patchOrderRequest" execution variable and fails with INVALID_REQUEST without one,
     * even for Exchange orders whose request processPatchOrderRequest later rebuilds.
     */
    @Override
    public void processStart(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {

        LOGGER.debug("-- >> AcceptReturnDelegate process()");

        if (!execution.hasVariable("patchOrderRequest")) {
            LOGGER.debug("Issue in reading patch order request");
            throw new OmsServiceException(ResponseCode.INVALID_REQUEST);
        }

        processPatchOrderRequest(orderProcessData, execution, order);

        LOGGER.debug("-- << AcceptReturnDelegate process()");
    }

    @Override
    public void processEnd(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {

        LOGGER.debug("-- >> AcceptReturnPaymentResponseDelegate process()");

        // The reply is looked up by processId, the same value triggerPaymentTrans sends in the
        // message and its headers; for processId "p1" the variable read is "PAYLOAD_p1".
        Object payloadVar = execution.getVariable(PAYLOAD + (String) execution.getVariable("processId"));

        // Any x-status other than "201" is a failed refund, with or without a payload: items go to
        // Return_Refunded_Pending and a BpmnError with RETURN_REFUND_PENDING routes the process to
        // its error path. A "201" without payload is only logged, and the step ends normally.
        if (!execution.getVariable("x-status").equals("201")) {

            if (payloadVar == null) {
                LOGGER.error(PREPROCESS_PAYMENT_NULL);
            }

            paymentPayloadWithError(order, payloadVar, execution, orderProcessData);

            throw new BpmnError(ResponseCode.RETURN_REFUND_PENDING.getValue());

        } else if (payloadVar != null) {

            // An empty reply array counts as a failed refund, just like a non-201 status.
            PaymentServiceTransaction[] payloads = MapperUtil.castTypeFromObj(payloadVar, PaymentServiceTransaction[].class);

            if (payloads.length <= 0) {

                paymentPayloadWithError(order, payloadVar, execution, orderProcessData);

                throw new BpmnError(ResponseCode.RETURN_REFUND_PENDING.getValue());

            } else {

                paymentPayload(payloads, order, payloadVar, execution, orderProcessData);

            }
        } else {
            LOGGER.error(PREPROCESS_PAYMENT_NULL);
        }

        LOGGER.debug("-- << AcceptReturnPaymentResponseDelegate process()");

    }

    /**
     * One FAILED transaction anywhere in the reply marks the order pending and throws. Otherwise the
     * success update runs once, for the whole reply.
     */
    private void paymentPayload(PaymentServiceTransaction[] payloads, Order order, Object payloadVar, DelegateExecution execution, OrderProcessData orderProcessData) {

        // The first FAILED transaction wins; if none exists payloads[0] is passed, which is not
        // FAILED, so the success path runs. For replies [not FAILED, FAILED] the FAILED one is
        // chosen and the order goes pending.
        checkWetherPaymentFailedOrNot(Arrays.stream(payloads).filter(p -> p.getStatus().equals(PaymentServiceTransaction.Status.FAILED))
                .findFirst().orElse(payloads[0]), order, payloadVar, execution, orderProcessData);
    }

    /**
     * Statuses are updated before the BpmnError is thrown, so the pending state is already applied
     * to the order when the process leaves this step.
     */
    private void checkWetherPaymentFailedOrNot(PaymentServiceTransaction paymentServiceTransaction, Order order, Object payloadVar, DelegateExecution execution, OrderProcessData orderProcessData) {

        if (paymentServiceTransaction.getStatus().equals(PaymentServiceTransaction.Status.FAILED)) {

            paymentPayloadWithError(order, payloadVar, execution, orderProcessData);

            throw new BpmnError(ResponseCode.RETURN_REFUND_PENDING.getValue());
        }

        paymentPayloadSuccess(order, payloadVar, execution, orderProcessData);
    }

    /**
     * Records the reply under the success label, then updates order-level statuses, then patch
     * items and splits; the item step reads statuses just set on the order.
     */
    private void paymentPayloadSuccess(Order order, Object payloadVar, DelegateExecution execution, OrderProcessData orderProcessData) {

        PaymentUtil.processPayload(order, payloadVar, "ReturnRefundPaymentSuccessReponse");

        updateChildOrderStatus(order, "Return_Refunded");

        updateChildOrderItemStatus(order, execution, orderProcessData, "Return_Refunded", "Return Refunded");

    }

    /**
     * payloadVar can be null here when a non-201 status came without a reply; then nothing is
     * recorded but the pending statuses are still applied.
     */
    private void paymentPayloadWithError(Order order, Object payloadVar, DelegateExecution execution, OrderProcessData orderProcessData) {

        if (payloadVar != null) {
            PaymentUtil.payloadWithError(order, payloadVar, "ReturnRefundPaymentFailedReponse");
        }

        updateChildOrderStatus(order, "Return_Refunded_Pending");

        updateChildOrderItemStatus(order, execution, orderProcessData, "Return_Refunded_Pending", "Return Refunded Pending");

    }

    /**
     * Only items currently in Return_Accepted change, so items in other states keep theirs; the
     * order status is then recomputed from all items, including the ones just changed.
     */
    public void updateChildOrderStatus(Order order, String updateStatus) {

        ServiceUtil.toStream(order.getOrderitems())
                .filter(a -> a.getStatus().equals("Return_Accepted"))
                .forEach(f -> f.setStatus(updateStatus));

        order.setStatus(order.getOrderStatus(order.getOrderitems()));
    }

    /**
     * Re-reads the patch request from the execution rather than reusing the one from processStart,
     * and expands an order-level status into per-item info the same way processStart does.
     */
    private void updateChildOrderItemStatus(Order order, DelegateExecution execution,OrderProcessData orderProcessData, String updateStatus, String displayStatus) {

        PatchOrderRequest patchOrderRequest = (PatchOrderRequest) execution.getVariable("patchOrderRequest");

        if (patchOrderRequest.getOrderPatchDTO().getStatus() != null) {
            patchOrderRequest = OrderProcessUtil.getPatchOrderItemInfo(order, patchOrderRequest);
        }

        // The display status map is replaced only when the variable already exists; it then holds
        // one entry, e.g. Return_Refunded -> "Return Refunded".
        if(execution.hasVariable(DISPLAY_STATUS)) {

            TreeMap<String, String> displayStatusMap = new TreeMap<>();
            displayStatusMap.put(updateStatus,displayStatus);
            execution.setVariable(DISPLAY_STATUS,displayStatusMap);
        }

        // Each patch item takes the new status. An order item follows only if it is a return item
        // with the same id and the same quantity, so a quantity mismatch leaves that item
        // unchanged.
        if (patchOrderRequest.getOrderPatchDTO() != null && patchOrderRequest.getOrderPatchDTO().getOrderItemPatchDTO() != null) {

            for (OrderItemPatchDTO orderItemPatchDTO : patchOrderRequest.getOrderPatchDTO().getOrderItemPatchDTO()) {

                orderItemPatchDTO.setStatus(updateStatus);

                ServiceUtil.toStream(order.getOrderitems())
                        .filter(p -> (p.isReturnType() && p.getId().equals(orderItemPatchDTO.getId()) && p.getQuantity() == orderItemPatchDTO.getQuantity()))
                        .forEach(f -> {f.setStatus(updateStatus);
                            f.setDisplaystatus(displayStatus);});
            }

            // For non-Default order types the parent order is locked before splitting and released
            // in finally, so the lock is freed even when a split throws.
            Order parentOrder = null;
            if (!order.getOrderinfo().getOrdertype().equals("Default")) {
                parentOrder = orderHelper.lockParentOrder(order.getOrderinfo().getCollectionid(), order.getOrderinfo().getParentorderid());
            }

            try {
                // Pending items may next move to Return_Refunded and refunded items to
                // Return_Collected; the split receives this list along with each patch item's new
                // status.
                if(updateStatus.equals("Return_Refunded_Pending"))
                {
                    orderProcessData.setNextPossibleStates(new String[]{"Return_Refunded"});
                    callSplitForOrderItemAfterRefunded(order, patchOrderRequest, execution,orderProcessData.getNextPossibleStates(),parentOrder);
                }
                else
                {
                    orderProcessData.setNextPossibleStates(new String[]{"Return_Collected"});
                    callSplitForOrderItemAfterRefunded(order, patchOrderRequest, execution,orderProcessData.getNextPossibleStates(),parentOrder);
                }
            } finally {
                if (!order.getOrderinfo().getOrdertype().equals("Default")) {
                    orderHelper.releaseOrder(parentOrder);
                }
            }

        }
    }

    /**
     * Splits once per patch item, using the status that updateChildOrderItemStatus has just
     * written onto it.
     */
    private void callSplitForOrderItemAfterRefunded(Order order, PatchOrderRequest patchOrderRequest, DelegateExecution execution, String[] nextPossibleStatus, Order parentOrder) {

        LOGGER.debug("-- >> callSplitForOrderItem()");

        for (OrderItemPatchDTO patchitemdto : patchOrderRequest.getOrderPatchDTO().getOrderItemPatchDTO()) {
            orderHelper.spiltforChildOrder(order, patchitemdto, execution,nextPossibleStatus,patchitemdto.getStatus(), parentOrder);
        }

        LOGGER.debug("-- << callSplitForOrderItem()");
    }

    /**
     * Splits every patched item, collects the results, and turns them into refund transactions, an
     * event and a payment message.
     */
    private void callSplitForOrderItem(OrderProcessData orderProcessData, Order order, PatchOrderRequest patchOrderRequest, DelegateExecution execution) {

        LOGGER.debug("-- >> callSplitForOrderItem()");

        List<PaymentServiceTransaction> paymentTrans = new ArrayList<>();

        Order parentOrder = null;
        if (!order.getOrderinfo().getOrdertype().equals("Default")) {
            parentOrder = orderHelper.lockParentOrder(order.getOrderinfo().getCollectionid(), order.getOrderinfo().getParentorderid());
        }

        List<OrderItem> itemsPatched = new ArrayList<>();
        List<OrderItem> mapReturnsShipping = new ArrayList<>();

        try {
            for (OrderItemPatchDTO patchitemdto : patchOrderRequest.getOrderPatchDTO().getOrderItemPatchDTO()) {

                // Default orders split in memory on the order, with the display status taken from
                // the execution; other types split through orderHelper against the locked parent
                // order.
                List<OrderItem> splitForCancelOrReturn = null;
                if (!order.getOrderinfo().getOrdertype().equals("Default")) {

                    splitForCancelOrReturn = orderHelper.spiltforChildOrder(order, patchitemdto, execution,orderProcessData.getNextPossibleStates(),patchitemdto.getStatus(), parentOrder);
                } else {
                    splitForCancelOrReturn = order.splitForCancelOrReturn(patchitemdto, null,OrderProcessUtil.getDisplayStatus(execution,patchitemdto.getStatus()));
                }
                // mapReturnsShipping keeps every split item for the refund amount; itemsPatched
                // keeps only the items matching each patch entry.
                mapReturnsShipping.addAll(splitForCancelOrReturn);
                itemsPatched.addAll(OrderProcessUtil.getPatchedOrderItems(patchitemdto, splitForCancelOrReturn));
            }
        } finally {
            if (!order.getOrderinfo().getOrdertype().equals("Default")) {
                orderHelper.releaseOrder(parentOrder);
            }
        }

        // Later steps read these items; AccountBudgetAdjustmentBlockDelegate totals them for the
        // budget adjustment.
        execution.setVariable("processedOrderItems", itemsPatched);

        // Refund transactions are built only when the split produced items; with none,
        // paymentTrans stays empty, yet the event and the payment message are still sent.
        PaymentStatus[] revertStaus = {PaymentStatus.SETTLED_FULFILLED};
        if (!mapReturnsShipping.isEmpty()) {

            paymentTrans.addAll(PaymentUtil.buildTrasactionForPayment(order, PaymentUtil.getPaymentValues(mapReturnsShipping, true), revertStaus, false));
        }

        OrderDelegateEvent updateEvent = new OrderDelegateEvent(Events.RETURN_REFUND)
                .setCollectionId(patchOrderRequest.getCollectionId())
                .setLocale(patchOrderRequest.getLocale())
                .setOrderId(patchOrderRequest.getOrderId())
                .setOrderPatchDTO(patchOrderRequest.getOrderPatchDTO())
                .setPaymentTrans(paymentTrans);

        omsEventService.publishDelegateEvent(patchOrderRequest.getCollectionId(), updateEvent);

        // The queue name comes from the "paymentQueueName" execution variable.
        triggerPaymentTrans(orderProcessData, order, paymentTrans, (String) execution.getVariable("paymentQueueName"));

        LOGGER.debug("-- << callSplitForOrderItem()");
    }

    /**
     * For Exchange orders a patch request toward Return_Refunded is built from the order and
     * written back to the execution, so processEnd also reads this built request.
     */
    private void processPatchOrderRequest(OrderProcessData orderProcessData, DelegateExecution execution, Order order) {

        LOGGER.debug("-- >> processPatchOrderRequest()");

        if (order.getOrderinfo().getOrdertype().equals("Exchange")) {
            PatchOrderRequest patchOrderRequest = OrderProcessUtil.constructPatchFields(order,"Return_Refunded");
            execution.setVariable("patchOrderRequest", patchOrderRequest);
        }
        PatchOrderRequest patchOrderRequest = (PatchOrderRequest) execution.getVariable("patchOrderRequest");
        if (patchOrderRequest.getOrderPatchDTO().getStatus() != null) {
            patchOrderRequest = OrderProcessUtil.getPatchOrderItemInfo(order, patchOrderRequest);
        }

        callSplitForOrderItem(orderProcessData, order, patchOrderRequest, execution);

        LOGGER.debug("-- << AcceptReturnDelegate()");
    }



    /**
     * The processId header and message id let the reply be stored under "PAYLOAD_" plus that id.
     * allOrNone is false, and the collection id comes from the order's payment settings.
     */
    private void triggerPaymentTrans(OrderProcessData orderProcessData, Order order, List<PaymentServiceTransaction> paymentTrans, String paymentQueue) {

        LOGGER.debug("-- >> triggerPaymentTrans()");
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("operation", "post");
        headers.put("processId", orderProcessData.getProcessId());

        String paymentCollectionId = PaymentUtil.getPaymentCollectionId(order);

        orderService.triggerEvent(new Message(orderProcessData.getProcessId(), "Order.Payment", new PreProcessPaymentPayload().setAllOrNone(false).setTransactions(paymentTrans)).setCollectionId(paymentCollectionId).setVersion("8.8.0"), null, paymentQueue, order, headers);

        LOGGER.debug("-- << triggerPaymentTrans()");
    }
}
