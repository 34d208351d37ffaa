/*
 * Requests payment authorization for an order, then interprets the payment service's reply.
 * processStart gets authorization transactions from PaymentUtil, publishes a PREPROCESS_PAYMENT
 * event and sends an all-or-none "Order.Payment" message to the queue named by paymentQueueName.
 * processEnd reads the reply transactions from "PAYLOAD_" plus processId and the "x-status"
 * variable, then takes one of three paths. A pending reply drives a retry countdown through review
 * flags. Any other status than "201" records the error transactions, sets DeletionCause and raises
 * a BpmnError. A "201" reply applies the transactions to the order's payments and enables
 * inventory. The pending check runs first, so it wins over every other status.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.core.event.Message;
import com.renvazo.oms.adapter.payload.PreProcessPaymentPayload;
import com.renvazo.oms.constant.PaymentStatus;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.constant.TransactionType;
import com.renvazo.oms.delegate.model.PaymentServiceTransaction;
import com.renvazo.oms.event.model.Events;
import com.renvazo.oms.event.model.PreProcessPaymentEvent;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.flow.AbstractOrderAsynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.PaymentUtil;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderTransaction;
import com.renvazo.oms.model.entity.order.Payment;
import com.renvazo.oms.model.entity.order.PaymentItem;
import com.renvazo.oms.model.entity.order.PaymentTransaction;
import com.renvazo.oms.util.MapperUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.camunda.bpm.engine.delegate.BpmnError;
import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/*
* This delegate will trigger a message to renvazo-payment
* for payment of order.
* */
@Component
public class PreProcessPaymentDelegate extends AbstractOrderAsynchronousProcessFlowAdapter {

  private static final
  Logger LOGGER = LoggerFactory.getLogger(PreProcessPaymentDelegate.class);

  /**
   * Prefix of the process variable that holds the payment reply; the full name is this plus the
   * processId variable.
   */
  private static final String PAYLOAD = "PAYLOAD_";
  private static final String PREPROCESSPAYMENTNULL =
    "preprocess payment payload is null";
  public static final String PREPROCESSPAYMENTRESPONSE =
    "PreProcessPaymentResponse" ;
  public static final String PAYMENT_REVIEW_LONG_WAITING =
    "paymentReviewLongWaiting";
  public static final String PAYMENT_REVIEW_SHORT_WAITING =
    "paymentReviewShortWaiting";
  /**
   * Counts the short waits left before a long wait; processRetry keeps it up to date.
   */
  public static final String PAYMENT_RETRY_COUNT =
    "paymentRetryCount";
  public static final String PAYMENT_MAX_RETRY_COUNT =
    "maxPaymentRetryCount";
  public static final String INITIATE_INVENTORY = "initiateInventory";
  public static final String KEY_PROCESS_ID = "processId";
  /**
   * Used whenever the maxPaymentRetryCount variable is absent.
   */
  public static final int DEFAULT_PAYMENT_MAX_RETRY_COUNT_VALUE = 5;


  @Override
  public void processStart(
    DelegateExecution execution,
    OrderProcessData orderProcessData,
    Order order
  ) {
    LOGGER.debug("-- >> PreProcessPaymentDelegate process()");

    HashMap<String, Object> headers = new HashMap<>();
    headers.put(
      "operation", "post"
    );
    headers.put(KEY_PROCESS_ID,
      orderProcessData.getProcessId());

    // The event carries both this payment collection id and the order's own collection id; the
    // message is addressed only by the payment one.
    String paymentCollectionId = PaymentUtil.getPaymentCollectionId(order);

    // The same transaction list goes into both the event and the message.
    List<PaymentServiceTransaction> transactions =
      PaymentUtil.authorizeOrder(order);

    PreProcessPaymentEvent event = new PreProcessPaymentEvent(
      Events.PREPROCESS_PAYMENT)
      .setAllOrNone(true)
      .setCollectionId(order.getOrderinfo().getCollectionid())
      .setPaymentCollectionId(paymentCollectionId)
      .setOrderid(order.getId())
      .setTransactions(transactions);
    omsEventService.publishDelegateEvent(
      order.getOrderinfo().getCollectionid(),
      event);
    
    Message<PreProcessPaymentPayload> messagePayload = new Message<PreProcessPaymentPayload>(
            orderProcessData.getProcessId(),
            "Order.Payment",
            new PreProcessPaymentPayload()
              .setAllOrNone(true)
              .setTransactions(transactions)
      )
    .setCollectionId(paymentCollectionId)
    .setVersion("8.8.0");
    
    updatePayload(messagePayload, order);
    orderService
      .triggerEvent(
        messagePayload,
        null,
        (String) execution
          .getVariable("paymentQueueName"),
        order,
        headers
      );

    LOGGER.debug("-- << PreProcessPaymentDelegate process()");
  }

  /**
   * Overwrites the message's collection id with PaymentUtil.getPaymentCollectionId(order) and
   * returns the same message instance.
   */
  public Message<PreProcessPaymentPayload> updatePayload(
		  Message<PreProcessPaymentPayload> messagePayload, Order order) {
	  messagePayload.setCollectionId(PaymentUtil.getPaymentCollectionId(order));
	  return messagePayload;
  } 
 
  @Override
  public void processEnd(
    DelegateExecution execution,
    OrderProcessData orderProcessData,
    Order order) {
    LOGGER.debug("->> processEnd()");
    String processId =
      (String) execution.getVariable(KEY_PROCESS_ID);

    // Read once up front, because both the error path and the success path need it.
    Object payloadVar =
      execution.getVariable(PAYLOAD + processId);

    // paymentPending is true when x-status is "424", or when any reply transaction has code
    // PYMT_STATUS_PENDING_409 with status PENDING.
    if (paymentPending(execution)) {
      // Payment still pending: update the retry flags and counter
      processRetry(execution);
    } else if (!String.valueOf(
        execution.getVariable("x-status"))
        .equals("201")) {
      // Runs before setDeletionCause, so a failed status found there overwrites the DeletionCause
      // set here; if neither failure check matches, this value stays.
      payloadWithError(execution, order, payloadVar);
      setDeletionCause(execution);
      throw new BpmnError(
        ResponseCode.ORDER_PAYMENTITEMID_NOT_AVAILABLE.getValue());
    } else {
      // A "201" reply with no payload raises a BpmnError without setting DeletionCause.
      if (payloadVar == null) {
        LOGGER.error(PREPROCESSPAYMENTNULL);
        throw new BpmnError(
          ResponseCode.ORDER_PAYMENT_OPERATION_NOT_AVAILABLE.getValue());
      } else {
        processPayload(execution, order, payloadVar);
        // Success enables the inventory step and clears both review waits, ending any retry cycle.
        execution.setVariable(INITIATE_INVENTORY, true);
        execution.setVariable(PAYMENT_REVIEW_LONG_WAITING, false);
        execution.setVariable(PAYMENT_REVIEW_SHORT_WAITING, false);
      }
    }


  }

  private static void setDeletionCause(
    DelegateExecution execution
  ) {
    // The payment-failed check takes precedence over the transaction-failed check; if neither
    // matches, DeletionCause is left as it was.
    if (paymentFailed(execution)) {
      execution.setVariable("DeletionCause",
        "PYMT_STATUS_FAILED");
    } else if (paymentTransactionFailed(execution)) {
      execution.setVariable("DeletionCause",
        "PYMT_STATUS_TRANS_FAILED");
    }
  }

  /**
   * This method checks the payment transaction is failed or not.
   * @param execution Delegate Execution
   * @return true/false
   */
  private static boolean paymentTransactionFailed(
    DelegateExecution execution
  ) {
    // True when x-status is "417", or when any reply transaction has code PYMT_STATUS_TRANS_FAILED
    // with status FAILED.
    return String.valueOf(execution
      .getVariable("x-status"))
      .equals("417") ||
      checkStatus(
        execution,
        "PYMT_STATUS_TRANS_FAILED",
        PaymentServiceTransaction.Status.FAILED
      );
  }

  /**
   * This method is to check the payment got failed.
   * @param execution Delegate Execution
   * @return true/false
   */
  private static boolean paymentFailed(DelegateExecution execution) {
    // True when x-status is "426", or when any reply transaction has code PYMT_STATUS_FAILED with
    // status FAILED.
    return String.valueOf(execution
      .getVariable("x-status"))
      .equals("426") ||
      checkStatus(
        execution,
        "PYMT_STATUS_FAILED",
        PaymentServiceTransaction.Status.FAILED
      );
  }

  /**
   * This method checks whether the payment is pending or not.
   * @param execution Delegate Execution
   * @return true/false
   */
  private static boolean paymentPending(DelegateExecution execution) {
    return String.valueOf(
      execution.getVariable(
        "x-status"))
      .equals("424") ||
      checkStatus(
        execution,
        "PYMT_STATUS_PENDING_409",
        PaymentServiceTransaction.Status.PENDING
      );
  }

  /**
   * This method sets the review flags and the retry counter
   * while the payment is pending.
   * @param execution Delegate Execution
   */
  private static void processRetry(DelegateExecution execution) {
    // Starting with no counter and the default maximum of 5, successive pending calls read 5, 4,
    // 3, 2 and 1 and each sets a short wait. The call that reads 0 then sets the long wait and
    // resets the counter to the maximum.
    int paymentRetryCount = getPaymentRetryCount(execution);
    execution
      .setVariable(
        INITIATE_INVENTORY,
        false
      );
    // A counter at or below zero means the short retries are used up.
    if (paymentRetryCount <= 0) {
      execution
        .setVariable(
          PAYMENT_REVIEW_LONG_WAITING,
          true
        );
      execution
        .setVariable(
          PAYMENT_REVIEW_SHORT_WAITING,
          false
        );
      execution
        .setVariable(
          PAYMENT_RETRY_COUNT,
          getMaxPaymentRetryCount(execution)
        );
    } else {
      execution
        .setVariable(
          PAYMENT_REVIEW_LONG_WAITING,
          false
        );
      execution
        .setVariable(
          PAYMENT_REVIEW_SHORT_WAITING,
          true
        );
      // The decremented value is stored back, so the next pending call sees one less.
      paymentRetryCount--;
      execution
        .setVariable(
          PAYMENT_RETRY_COUNT,
          paymentRetryCount
        );
    }
  }

  private static int getPaymentRetryCount(
    DelegateExecution execution
  ) {
    // An existing variable must hold a non-null Integer, or the cast and unboxing fail.
    if (execution.hasVariable(PAYMENT_RETRY_COUNT)) {
      return (Integer) execution.getVariable(
        PAYMENT_RETRY_COUNT
      );
    } else {
      return getMaxPaymentRetryCount(execution);
    }
  }

  private static int getMaxPaymentRetryCount(
    DelegateExecution execution
  ) {
    if (execution.hasVariable(PAYMENT_MAX_RETRY_COUNT)) {
      return (Integer) execution.getVariable(
          PAYMENT_MAX_RETRY_COUNT
      );
    }
    return DEFAULT_PAYMENT_MAX_RETRY_COUNT_VALUE;
  }


  private static void processPayload(
    DelegateExecution execution,
    Order order,
    Object payloadVar
  ) {
    LOGGER.debug(
      "-- >> PreProcessPaymentResponseDelegate " +
        "processPayload()");
    try {
      // If the reply cannot be mapped, the catch raises a BpmnError without setting DeletionCause.
      PaymentServiceTransaction[] payload =
        MapperUtil.castTypeFromObj(
          payloadVar, 
          PaymentServiceTransaction[].class
        );

      // Each returned transaction is matched into the order's payments by PaymentUtil, tagged
      // "preProcessPayment".
      for (PaymentServiceTransaction transaction : payload) {
        PaymentUtil.checkAndSetTransaction(
          order.getPayments(),
          transaction,
          "preProcessPayment"
        );
      }
      // Checked only after all transactions are applied, so an item updated by any of them is seen
      // in its final status.
      checkItemStatus(execution, order.getPayments());

    } catch (OmsServiceException e) {
      LOGGER.error("Exception in ProcessPayload :: {}", e);
      throw new BpmnError(
        ResponseCode.ORDER_PAYMENT_OPERATION_NOT_AVAILABLE.getValue());
    }

    LOGGER.debug(
      "-- << PreProcessPaymentResponseDelegate " +
        "processPayload()");
  }

  /**
   * This will check items status and mark the order for deletion if any
   * item is still preauthorized.
   * @param execution Delegate execution
   * @param payments Payment
   */
  private static void checkItemStatus(
    DelegateExecution execution, 
    Payment[] payments
  ) {
    // The first PREAUTHORIZED item found in any payment stops the loop and rejects the order.
    for (Payment payment : payments) {

      PaymentItem[] items = payment.getPaymentitems();
      for (PaymentItem item : items) {
        if (item.getStatus() == PaymentStatus.PREAUTHORIZED) {
          execution.setVariable("DeletionCause",
            ResponseCode.ORDER_PAYMENT_OPERATION_NOT_AVAILABLE.getValue());
          throw new BpmnError(
            ResponseCode.ORDER_PAYMENT_OPERATION_NOT_AVAILABLE.getValue());
        }
      }
    }
  }

  /**
   * Re-reads and re-maps the reply on every call; it is true when any transaction matches both the
   * code and the status. A mapping failure sets DeletionCause and throws, which can happen inside
   * paymentPending before processEnd chooses a path.
   */
  private static boolean checkStatus(
    DelegateExecution execution,
    String responseCode,
    PaymentServiceTransaction.Status status
  ) {
    String processId =
      (String) execution.getVariable(KEY_PROCESS_ID);

    Object payloadVar =
      execution.getVariable(PAYLOAD + processId);
    try {
      PaymentServiceTransaction[] payload =
        MapperUtil.castTypeFromObj(
          payloadVar, PaymentServiceTransaction[].class
        );
      for (PaymentServiceTransaction transaction : payload) {
        if (
          responseCode.equals(transaction.getResponseCode())
            && status == transaction.getStatus()
        ) {
          return true;
        }
      }
    } catch (OmsServiceException e) {
      LOGGER.error("Exception in ProcessPayload :: {}", e);
      execution.setVariable("DeletionCause",
        ResponseCode.ORDER_PAYMENT_OPERATION_NOT_AVAILABLE.getValue());
      throw new BpmnError(
        ResponseCode.ORDER_PAYMENT_OPERATION_NOT_AVAILABLE.getValue());
    }
    return false;
  }


  /**
   * If payment status is not 201 then the error transactions from the
   * payload are recorded on the order.
   * @param execution Delegate Execution
   * @param order Order
   * @param payloadVar Payload of the payment response
   */
  private static void payloadWithError(
    DelegateExecution execution,
    Order order,
    Object payloadVar
  ) {
    try {
      PaymentServiceTransaction[] payloads =
        MapperUtil.castTypeFromObj(
          payloadVar,
          PaymentServiceTransaction[].class
        );
      // One Payment collects a PaymentTransaction for every reply transaction, each marked
      // AUTHORIZATION_PENDING and carrying the service's code and message.
      Payment payment = new Payment();
      for (PaymentServiceTransaction payload : payloads) {

        payment.addTransaction(
          (PaymentTransaction) (new PaymentTransaction()
            .setResponsemessage(payload.getResponseMessage())
            .setCreatedtime(System.currentTimeMillis())
            .setResponsecode(payload.getResponseCode())
            .setComponent(com.renvazo.oms.constant.Component.PAYMENT.getValue())
            .setType(TransactionType.PAYMENTUPDATE)
            .setDescription("Transaction made on the Payment")
            .setId(Order.nextTransactionId())
            .setCreatedby(PREPROCESSPAYMENTRESPONSE)
            .setUpdatestatus(PaymentStatus.AUTHORIZATION_PENDING.toString())
          )
        );
        // Records the order's current and next status arrays as text, together with the service's
        // response for this transaction.
        OrderTransaction trans =
          order.createTransaction(
            TransactionType.PAYMENTUPDATE,
            PREPROCESSPAYMENTRESPONSE,
            Arrays.toString(order.getStatus()),
            Arrays.toString(order.getNextstatus()),
            null,
            payload.getResponseCode(),
            payload.getResponseMessage()
          );
        order.addTransaction(trans);
        // The same value is set on every pass; an empty reply array leaves DeletionCause unset
        // here.
        execution.setVariable("DeletionCause",
          ResponseCode.ORDER_PAYMENTITEMID_NOT_AVAILABLE.getValue());
      }
    } catch (OmsServiceException e) {
      LOGGER.error("Exception in ProcessPayload :: {}", e);
      execution.setVariable("DeletionCause",
        ResponseCode.ORDER_PAYMENT_OPERATION_NOT_AVAILABLE.getValue());
      throw new BpmnError(
        ResponseCode.ORDER_PAYMENT_OPERATION_NOT_AVAILABLE.getValue());
    }
  }
}
