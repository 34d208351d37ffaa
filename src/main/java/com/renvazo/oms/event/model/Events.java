/*
 * Lists the event kinds together with the dotted name each one is published under. Event
 * constructors copy getValue into OmsEvent.name, and OmsEventService puts that name after the
 * service name to build the routing key.
 */
package com.renvazo.oms.event.model;

public enum Events {

    ACCEPT_RETURN("order.acceptreturn"),
    CANCEL_ORDER("order.cancelorder"),
    CHECK_FRAUD("order.checkfraud"),
    PREPROCESS_INVENTORY("order.preprocessinventory"),
    GET_PAYMENT("order.getpayment"),
    PREPROCESS_PAYMENT("order.preprocesspayment"),
    PREPROCESS_PROMOTION("order.preprocesspromotion"),
    CREATE_FULFILMENT("order.createfulfilment"),
    SUBMITTO_FULFILMENT("order.submittofulfilment"),
    SUBMITTO_RETURN("order.submittoreturn"),
    UNDO_PREPROCESS_INVENTORY("order.undopreprocessinventory"),
    UNDO_PREPROCESS_PAYMENT("order.undopreprocesspayment"),
    UPDATE_SHIPMENT("order.updateshipment"),
    RETURN_REFUND("order.returnrefund"),
    PREPROCESS_ACCOUNTS("order.preprocessaccounts"),
    UNDOPREPROCESS_ACCOUNTS("order.undopreprocessaccounts"),
    ACCOUNTS_UPDATE_SHIPMENT("order.accountsupdateshipment"),
    ACCOUNTS_BUDGET_ADJUSTMENT("order.accountbudgetadjustment");

    /**
     * The exact string that consumers' routing bindings must match.
     */
    private String value;

    private Events(String event) {
        this.value = event;
    }

    public String getValue() {
        return this.value;
    }
}
