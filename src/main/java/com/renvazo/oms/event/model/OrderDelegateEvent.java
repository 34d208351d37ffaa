/*
 * Event data for delegated order work: a collection id, a locale, an order id, an OrderPatchDTO
 * with the requested changes and a list of payment service transactions. The name comes from the
 * Events constant given to the constructor, and each setter returns this so a publisher can build
 * the event in one chain.
 */
package com.renvazo.oms.event.model;

import com.renvazo.oms.delegate.model.PaymentServiceTransaction;
import com.renvazo.oms.model.dto.order.OrderPatchDTO;

import java.util.List;

public class OrderDelegateEvent extends OmsEvent {

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so it stays null when unset, unlike the primitive collection ids in
     * GetPaymentEvent and PreProcessPaymentEvent.
     */
    private Long collectionId;
    private String locale;
    private String orderId;
    private OrderPatchDTO orderPatchDTO;
    /**
     * The list reference is stored as given, so the caller's list is what gets serialized at
     * publish time.
     */
    private List<PaymentServiceTransaction> paymentTrans;

    public OrderDelegateEvent(Events event) {
        this.name = event.getValue();
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public String getLocale() {
        return locale;
    }

    public String getOrderId() {
        return orderId;
    }

    public OrderPatchDTO getOrderPatchDTO() {
        return orderPatchDTO;
    }

    public List<PaymentServiceTransaction> getPaymentTrans() {
        return paymentTrans;
    }

    public OrderDelegateEvent setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
        return this;
    }

    public OrderDelegateEvent setLocale(String locale) {
        this.locale = locale;
        return this;
    }

    public OrderDelegateEvent setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public OrderDelegateEvent setOrderPatchDTO(OrderPatchDTO orderPatchDTO) {
        this.orderPatchDTO = orderPatchDTO;
        return this;
    }

    public OrderDelegateEvent setPaymentTrans(List<PaymentServiceTransaction> paymentTrans) {
        this.paymentTrans = paymentTrans;
        return this;
    }

}
