/*
 * Builds payment-service transaction requests from an order's payment items and applies the
 * service's returned transactions back onto those items. On the way out, buildTrasactionForPayment
 * takes per-payment amounts, typically merged by getPaymentValues, while authorizeOrder and
 * unAuthorizeOrder walk every item of the order; each item's status decides the request type. On
 * the way back, processPayload passes each returned transaction to checkAndSetTransaction, which
 * finds the matching item, records a PaymentTransaction on its payment and moves the item to a new
 * status. The PaymentItem objects are shared with the order and are changed in place by both
 * directions. Every request carries the item's previous transaction id and the order's loyalty
 * collection id as properties.
 */
package com.renvazo.oms.flow.util;

import com.renvazo.oms.constant.Component;
import com.renvazo.oms.constant.PaymentStatus;
import com.renvazo.oms.constant.TransactionType;
import com.renvazo.oms.delegate.model.PaymentServiceTransaction;
import com.renvazo.oms.delegate.model.PaymentServiceTransaction.Properties;
import com.renvazo.oms.delegate.model.PaymentServiceTransaction.Status;
import com.renvazo.oms.delegate.model.PaymentServiceTransaction.Type;
import com.renvazo.oms.model.entity.manager.PaymentManager;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.entity.order.OrderTransaction;
import com.renvazo.oms.model.entity.order.Payment;
import com.renvazo.oms.model.entity.order.PaymentItem;
import com.renvazo.oms.model.entity.order.PaymentTransaction;
import com.renvazo.oms.util.MapperUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PaymentUtil {

    private static final String            PREREFID           = "referenceTransactionId";

    private static final String            LOYALTYCOLLECTIONID        = "loyaltyCollectionId";
    private static final String            STOREID        = "storeId";
    private static final Logger            LOGGER             = LoggerFactory.getLogger(PaymentUtil.class);

    private PaymentUtil() {

    }

    /**
     * For each payment id and amount, PaymentManager picks the matching items in the given
     * statuses, and their transactions are concatenated in map iteration order. The loyalty
     * collection id is read once and shared by all requests. isChargeTrans selects charging over
     * cancelling or refunding.
     */
    public static List<PaymentServiceTransaction> buildTrasactionForPayment(Order order, Map<String, BigDecimal> paymentValues,
            PaymentStatus[] staus, boolean isChargeTrans) {
        LOGGER.debug("-- >> buildTrasactionForPayment()");
        List<PaymentServiceTransaction> trans = new ArrayList<>();
        String loyaltyCollectionId = PaymentUtil.getLoyaltyCollectionId(order);
        paymentValues.forEach((paymentId, amount) -> {
            trans.addAll(buildPaymentServiceTransactions(
                    PaymentManager.getPaymentItems(order, paymentId, amount, staus), isChargeTrans, loyaltyCollectionId));
        });
        LOGGER.debug("-- << buildTrasactionForPayment()");
        return trans;

    }

    /**
     * Null results and those flagged skip are dropped, so settled items in a charge pass send
     * nothing but keep the status changes made while building them.
     */
    private static List<PaymentServiceTransaction> buildPaymentServiceTransactions(List<PaymentItem> items,
            boolean isChargeTrans, String loyaltyCollectionId) {
        List<PaymentServiceTransaction> trans = new ArrayList<>();
        items.forEach(paymentItem -> {
            PaymentServiceTransaction transactionToAdd = buildTransactionForPaymentitem(paymentItem, isChargeTrans,
                    loyaltyCollectionId);
            if (transactionToAdd != null && !transactionToAdd.isSkipPaymentTrans())
                trans.add(transactionToAdd);
        });
        return trans;
    }

    /**
     * Starts as CHARGE, then by item status: AUTHORIZED gives CANCELAUTH, or CHARGE when charging;
     * SETTLED gives REFUND, or when charging marks the item SETTLED_FULFILLED and not in process
     * and flags the request to skip; SETTLED_FULFILLED makes the value positive, then CREDIT if
     * the item's type is CREDIT, REFUND if it is null or REFUND. Any other status, or another item
     * type, keeps CHARGE. A non-numeric paymentrefid makes Long.parseLong throw
     * NumberFormatException.
     */
    private static PaymentServiceTransaction buildTransactionForPaymentitem(PaymentItem item, boolean isChargeTrans, String loyaltyCollectionId) {
        PaymentServiceTransaction trans = new PaymentServiceTransaction().setValue(item.getValue())
                .setType(Type.CHARGE).setPaymentItemId(Long.parseLong(item.getPaymentrefid())).setSkipPaymentTrans(false);
        if (item.getStatus() == PaymentStatus.AUTHORIZED) {
            if (!isChargeTrans) {
                trans.setType(Type.CANCELAUTH);
            } else {
                trans.setType(Type.CHARGE);
            }
        } else if (item.getStatus() == PaymentStatus.SETTLED) {
            if (!isChargeTrans) {
                trans.setType(Type.REFUND);
            } else {
                item.setStatus(PaymentStatus.SETTLED_FULFILLED);
                item.setInprocess(false);
                trans.setSkipPaymentTrans(true);
            }
        } else if (item.getStatus() == PaymentStatus.SETTLED_FULFILLED) {
            // The item itself is changed first, so the request copies the already positive value.
            PaymentUtil.setPaymentValueIfNegative(item);
            trans.setValue(item.getValue());
            if (item.getTransactiontype() != null && item.getTransactiontype() != Type.REFUND) {
                if (item.getTransactiontype() == Type.CREDIT) {
                    trans.setType(Type.CREDIT);
                }
            } else {
                trans.setType(Type.REFUND);
            }
        }
        List<Properties> pty = new ArrayList<>();
        // referenceTransactionId holds the item's latest transaction id, so the service can tie
        // this request to it.
        pty.add(new Properties().setName(PREREFID).setValue(item.getTransactionid()));
        pty.add(new Properties().setName(LOYALTYCOLLECTIONID).setValue(loyaltyCollectionId));
        trans.setProperties(pty);
        return trans;
    }

    /**
     * Negates in place, e.g. -12.50 becomes 12.50; zero and positive values stay as they are.
     */
    private static void setPaymentValueIfNegative(PaymentItem item) {
        if (item.getValue().compareTo(BigDecimal.ZERO) < 0) {
            item.setValue(item.getValue().multiply(new BigDecimal("-1")));
        }
    }

    /**
     * An item matches when its paymentrefid equals the transaction's paymentItemId as text, the
     * status pair is allowed and the values are equal by compareTo, so 10.0 matches 10.00. The
     * break ends the search within one payment only; later payments are still scanned and may also
     * be updated. The record stores the old item status as currentstatus, so setStatus must run
     * after addTransaction.
     */
    public static void checkAndSetTransaction(Payment[] payments, PaymentServiceTransaction transaction, String createBy) {
        LOGGER.debug("-- >> checkAndSetTransaction()");
        for (Payment payment : payments) {
            for (PaymentItem item : payment.getPaymentitems()) {
                if (item.getPaymentrefid().equals(String.valueOf(transaction.getPaymentItemId()))
                        && checkPaymentItemStatus(item, transaction)
                        && item.getValue().compareTo(transaction.getValue()) == 0) {
                    PaymentStatus status = getPaymentTransactionStatus(transaction);
                    item.setTransactionid(String.valueOf(transaction.getId()));
                    // A successful charge on an AUTHORIZED item goes straight to SETTLED_FULFILLED
                    // instead of SETTLED.
                    status = settleFulfilled(item, status);
                    payment.addTransaction((PaymentTransaction) new PaymentTransaction().setPaymentrefid(item.getPaymentrefid())
                            .setTransactioncode(String.valueOf(transaction.getId())).setValue(transaction.getValue())
                            .setCreatedtime(System.currentTimeMillis()).setResponsecode(transaction.getResponseCode())
                            .setResponsemessage(transaction.getResponseMessage()).setComponent(Component.PAYMENT.getValue())
                            .setType(TransactionType.PAYMENTUPDATE).setDescription("Transaction made on the Payment")
                            .setId(Order.nextTransactionId()).setCreatedby(createBy)
                            .setCurrentstatus(item.getStatus().toString()).setUpdatestatus(status.toString()));
                    item.setStatus(status);
                    item.setInprocess(false);
                    break;
                }
            }
        }
        LOGGER.debug("-- << checkAndSetTransaction()");
    }

    private static PaymentStatus settleFulfilled(PaymentItem item, PaymentStatus status) {
        if (item.getStatus().equals(PaymentStatus.AUTHORIZED) && status.equals(PaymentStatus.SETTLED)) {
            status = PaymentStatus.SETTLED_FULFILLED;
        }
        return status;
    }

    /**
     * Allowed pairs are: successful cancel on AUTHORIZED, successful charge on AUTHORIZED or
     * PREAUTHORIZED, successful refund on SETTLED or SETTLED_FULFILLED, and successful auth on
     * PREAUTHORIZED. Non-success outcomes map to pending statuses that fit none of these, so they
     * are never applied to an item.
     */
    private static boolean checkPaymentItemStatus(PaymentItem item, PaymentServiceTransaction transaction) {
        boolean toRet = false;
        PaymentStatus status = getPaymentTransactionStatus(transaction);
        boolean isAuthorizedCancelled = status == PaymentStatus.AUTHORIZATION_CANCELED && item.getStatus() == PaymentStatus.AUTHORIZED;
        if (isAuthorizedCancelled || (status == PaymentStatus.SETTLED && (item.getStatus() == PaymentStatus.AUTHORIZED
                || item.getStatus() == PaymentStatus.PREAUTHORIZED))) {
            toRet = true;
        }
        if ((status == PaymentStatus.REFUNDED && checkItemStatus(item))
                || (status == PaymentStatus.AUTHORIZED && item.getStatus() == PaymentStatus.PREAUTHORIZED)) {
            toRet = true;
        }
        return toRet;
    }

    private static boolean checkItemStatus(PaymentItem item) {
        return item.getStatus() == PaymentStatus.SETTLED_FULFILLED || item.getStatus() == PaymentStatus.SETTLED;
    }

    /**
     * Each of the four request types maps to its success status when the transaction status is
     * SUCCESS and to its pending status otherwise. Any other type gives BADDEBT.
     */
    private static PaymentStatus getPaymentTransactionStatus(PaymentServiceTransaction transaction) {
        PaymentStatus status = PaymentStatus.BADDEBT;
        if (Type.CANCELAUTH == transaction.getType()) {
            status = PaymentStatus.AUTHORIZATION_CANCELED_PENDING;
            if (transaction.getStatus().equals(Status.SUCCESS)) {
                status = PaymentStatus.AUTHORIZATION_CANCELED;
            }
        } else if (Type.REFUND == transaction.getType()) {
            status = PaymentStatus.REFUND_PENDING;
            if (transaction.getStatus().equals(Status.SUCCESS)) {
                status = PaymentStatus.REFUNDED;
            }
        } else if (Type.CHARGE == transaction.getType()) {
            status = PaymentStatus.SETTLED_PENDING;
            if (transaction.getStatus().equals(Status.SUCCESS)) {
                status = PaymentStatus.SETTLED;
            }
        } else if (Type.AUTH == transaction.getType()) {
            status = PaymentStatus.AUTHORIZATION_PENDING;
            if (transaction.getStatus().equals(Status.SUCCESS)) {
                status = PaymentStatus.AUTHORIZED;
            }
        }
        return status;
    }

    /**
     * Merges the per-item maps, summing by payment id; e.g. items giving {p1:10} and {p1:5, p2:3}
     * yield {p1:15, p2:3}. An empty list gives an empty map.
     */
    public static Map<String, BigDecimal> getPaymentValues(List<OrderItem> mapReturns, boolean forReturn) {
        LOGGER.debug("-- >> getPaymentValues()");
        Map<String, BigDecimal> paymentValues = new HashMap<>();
        for (OrderItem orderItem : mapReturns) {
            Map<String, BigDecimal> itemPaymentValues = orderItem.buildPaymentValues();
            itemPaymentValues = subtractRefundAmount(forReturn, orderItem, itemPaymentValues);
            itemPaymentValues.forEach((id, value) -> {
                BigDecimal newVal = value;
                newVal = newVal.add(paymentValues.getOrDefault(id, BigDecimal.ZERO));
                paymentValues.put(id, newVal);
            });
        }
        LOGGER.debug("-- << getPaymentValues()");
        return paymentValues;
    }

    /**
     * With forReturn the item's map is replaced by buildPaymentWithoutShipmentValues; otherwise it
     * is returned unchanged.
     */
    private static Map<String, BigDecimal> subtractRefundAmount(boolean forReturn, OrderItem orderItem, Map<String, BigDecimal> itemPaymentValues) {
        LOGGER.debug("-- >> subtractRefundAmount()");
        if (forReturn) {
            itemPaymentValues = orderItem.buildPaymentWithoutShipmentValues(itemPaymentValues);
        }
        LOGGER.debug("-- >> subtractRefundAmount()");
        return itemPaymentValues;
    }

    /**
     * Falls back to the literal "1" when the order has no other properties or the key is absent. A
     * stored value that is not a String makes the cast throw ClassCastException.
     */
    private static String getLoyaltyCollectionId(Order order) {
        String loyaltyCollectionId = "1";
        if(order.getOtherproperties()!=null) {
          loyaltyCollectionId = (String) order.getOtherproperties().getOrDefault(LOYALTYCOLLECTIONID, "1");
        }
        return loyaltyCollectionId;
    }
    
    /**
     * Same lookup and "1" fallback for the paymentCollectionId key.
     */
    public static String getPaymentCollectionId(Order order) {
      String paymentCollectionId = "1";
      if(order.getOtherproperties()!=null) {
        paymentCollectionId = (String) order.getOtherproperties().getOrDefault("paymentCollectionId", "1");
      }
      return paymentCollectionId;
    }

    /**
     * Cancels AUTHORIZED items and refunds SETTLED items at their full value; items in other
     * statuses are ignored. Unlike the per-amount path, no item status is changed here.
     */
    public static List<PaymentServiceTransaction> unAuthorizeOrder(Order order) {
        LOGGER.debug("-- >> unAuthorizeOrder()");
        List<PaymentServiceTransaction> trans = new ArrayList<>();
        Payment payments[] = order.getPayments();
        String loyaltyCollectionId = PaymentUtil.getLoyaltyCollectionId(order);
        for (Payment payment : payments) {
            PaymentItem items[] = payment.getPaymentitems();
            for (PaymentItem item : items) {
                List<Properties> pty = new ArrayList<>();
                pty.add(new Properties().setName(PREREFID).setValue(item.getTransactionid()));
                pty.add(new Properties().setName(LOYALTYCOLLECTIONID).setValue(loyaltyCollectionId));
                if (item.getStatus() == PaymentStatus.AUTHORIZED) {
                    trans.add(new PaymentServiceTransaction().setValue(item.getValue()).setType(Type.CANCELAUTH)
                            .setPaymentItemId(Long.parseLong(item.getPaymentrefid())).setProperties(pty));
                } else if (item.getStatus() == PaymentStatus.SETTLED) {
                    trans.add(new PaymentServiceTransaction().setValue(item.getValue()).setType(Type.REFUND)
                            .setPaymentItemId(Long.parseLong(item.getPaymentrefid())).setProperties(pty));
                }
            }
        }
        LOGGER.debug("-- << unAuthorizeOrder()");
        return trans;
    }

    /**
     * Only PREAUTHORIZED items get AUTH requests, which also carry the store id from the order
     * info.
     */
    public static List<PaymentServiceTransaction> authorizeOrder(Order order) {
        LOGGER.debug("-- >> authorizeOrder()");
        List<PaymentServiceTransaction> trans = new ArrayList<>();
        Payment payments[] = order.getPayments();
        String loyaltyCollectionId = PaymentUtil.getLoyaltyCollectionId(order);
        for (Payment payment : payments) {
            PaymentItem items[] = payment.getPaymentitems();
            for (PaymentItem item : items) {
                if (item.getStatus() == PaymentStatus.PREAUTHORIZED) {
                    setTransaction(trans, item, Type.AUTH, loyaltyCollectionId,order.getOrderinfo().getStoreid());
                }
            }
        }
        LOGGER.debug("-- << authorizeOrder()");
        return trans;
    }

    /**
     * Appends to the caller's list and adds storeId as a third property, after the two shared
     * ones.
     */
    private static void setTransaction(List<PaymentServiceTransaction> trans, PaymentItem item, Type paymentTransactionType, String loyaltyCollectionId, String storeId) {
        PaymentServiceTransaction tran = new PaymentServiceTransaction().setValue(item.getValue())
                .setType(paymentTransactionType).setPaymentItemId(Long.parseLong(item.getPaymentrefid()));
        List<Properties> pty = new ArrayList<>();
        pty.add(new Properties().setName(PREREFID).setValue(item.getTransactionid()));
        pty.add(new Properties().setName(LOYALTYCOLLECTIONID).setValue(loyaltyCollectionId));
        pty.add(new Properties().setName(STOREID).setValue(storeId));
        tran.setProperties(pty);
        trans.add(tran);
    }

    /**
     * Adds one order transaction per returned entry with its response code and message, plus the
     * order's current and next statuses as text; payment items are left untouched.
     */
    public static void payloadWithError(Order order, Object payloadVar, String paymentResponse) {
        PaymentServiceTransaction[] payloads = MapperUtil.castTypeFromObj(payloadVar, PaymentServiceTransaction[].class);
        for (PaymentServiceTransaction payload : payloads) {
            OrderTransaction trans = order.createTransaction(TransactionType.PAYMENTUPDATE, paymentResponse,
                    Arrays.toString(order.getStatus()), Arrays.toString(order.getNextstatus()), null,
                    payload.getResponseCode(), payload.getResponseMessage());
            order.addTransaction(trans);
        }
    }

    /**
     * The response string becomes the createdby value of every PaymentTransaction recorded for
     * this payload.
     */
    public static void processPayload(Order order, Object payloadVar, String response) {
        LOGGER.debug("-- >> processPayload()");
        PaymentServiceTransaction[] payload = MapperUtil.castTypeFromObj(payloadVar, PaymentServiceTransaction[].class);
        for (PaymentServiceTransaction transaction : payload) {
            PaymentUtil.checkAndSetTransaction(order.getPayments(), transaction, response);
        }
        LOGGER.debug("-- << processPayload()");
    }
}
