/*
 * Sends an inventory block request for an order's non-return items, then applies the inventory
 * service's reply to the order. processStart builds one list of bin items and uses it twice: in a
 * PREPROCESS_INVENTORY event published under the order's collection id, and in an all-or-none
 * "Order.Inventory" message sent to the queue named by the execution variable inventoryQueueName.
 * processEnd reads the reply from the variable "PAYLOAD_" plus processId. If the reply has no bin
 * items, or cannot be mapped, processEnd sets DeletionCause and raises a BpmnError. Otherwise each
 * order item whose SKU matches a returned item gets that item's block transaction id, and any
 * back-ordered quantity either flags the line or splits it into a new line.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.core.event.Message;
import com.renvazo.oms.adapter.payload.PreProcessInventoryItemPayload;
import com.renvazo.oms.adapter.payload.PreProcessInventoryPayload;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.constant.TransactionType;
import com.renvazo.oms.delegate.model.Transaction;
import com.renvazo.oms.event.model.Events;
import com.renvazo.oms.event.model.PreProcessInventoryEvent;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.flow.AbstractOrderAsynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.model.entity.order.Inventory;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.entity.order.OrderTransaction;
import com.renvazo.oms.model.entity.order.UserTracking;
import com.renvazo.oms.util.MapperUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;
import org.camunda.bpm.engine.delegate.BpmnError;
import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/*
 * This delegate will trigger a message to renvazo-inventory
 * to block inventory for each line item in the order.
 * */
@Component
public class PreProcessInventoryDelegate extends AbstractOrderAsynchronousProcessFlowAdapter {

  private static final Logger LOGGER
    = LoggerFactory.getLogger(PreProcessInventoryDelegate.class);

  /*
   * Key prefix to get payload of inventory microservice in Camunda variable
   * */
  private static final String PAYLOAD = "PAYLOAD_";
  /**
   * Logged by processEnd when the reply variable is absent.
   */
  private static final String PREPROCESSINVENTORYNULL =
    "preprocess inventory payload is null";

  /*
   * * In this method we are building the inventory items of the order,
   * * publishing an inventory event and sending a message to the
   * * inventory microservice to block them
   * */
  @Override
  public void processStart(
    DelegateExecution execution,
    OrderProcessData orderProcessData,
    Order order) {

    LOGGER.debug("-- >> PreProcessInventoryDelegate process()");

    // Sent to triggerEvent alongside the message; processId lets the reply be tied back to this
    // process instance.
    HashMap<String, Object> headers = new HashMap<>();

    // publishDelegateEvent later gets this parsed back with Long.valueOf, so it must be a decimal
    // number.
    String collectionId
      = String.valueOf(order.getOrderinfo().getCollectionid());

    headers.put("collectionId", collectionId);
    headers.put("processId", orderProcessData.getProcessId());
    headers.put("operation", "post");

    // Defaults to "1" both when otherproperties is null and when the key is missing; a non-String
    // value under the key would fail the cast.
    String inventoryCollectionId = "1";
    if (order.getOtherproperties() != null) {
      inventoryCollectionId = (String) order.getOtherproperties().getOrDefault("inventoryCollectionId", "1");
    }

    // For each order, having multiple order items, one event is produced to
    // inventory service, carrying all of its line items
    List<PreProcessInventoryItemPayload> binItems =
      buildInventoryItems(order);

    // The event and the outgoing message share the same binItems list instance.
    PreProcessInventoryEvent event = new PreProcessInventoryEvent(
      Events.PREPROCESS_INVENTORY)
      .setBinItems(binItems)
      .setCollectionId(collectionId)
      .setInventoryCollectionId(inventoryCollectionId)
      .setOrderid(order.getId());
    omsEventService
      .publishDelegateEvent(
        Long.valueOf(collectionId),
        event
      );

    // The message is addressed by inventoryCollectionId, while the event above uses the order's
    // own collection id; the token is built for business id 0.
    orderService
      .triggerEvent(
        new Message<>(
          orderProcessData.getProcessId(),
          "Order.Inventory",
          new PreProcessInventoryPayload()
            .setBinItems(binItems)
            .setAllOrNone(true)
        )
          .setCollectionId(inventoryCollectionId)
          .setVersion("8.8.0")
          .setAuthToken(
            getAuthToken(
              order.getUsertracking(),
              0
            )
          ),
        null,
        (String) execution.getVariable("inventoryQueueName"),
        order,
        headers
      );

    LOGGER.debug("-- << PreProcessInventoryDelegate process()");
  }

  /*
   * * This method will iterate through all non-return order items and build a
   * * list of line items with qty and sku
   * */
  private static List<PreProcessInventoryItemPayload>
  buildInventoryItems(Order order) {
    LOGGER.debug("-- >> buildInventoryItems()");

    OrderItem[] orderItems = order.getOrderitems();

    List<PreProcessInventoryItemPayload> invItems = new ArrayList<>();
    // A null or empty item array yields an empty list, and processStart still publishes the event
    // and sends the message.
    if (orderItems != null && orderItems.length > 0) {
      for (OrderItem oi : orderItems) {
        // Return lines are never sent for blocking.
        if (!oi.isReturnType()) {
          PreProcessInventoryItemPayload invItem =
            new PreProcessInventoryItemPayload()
              .setSkuId(oi.getItem().getSkuid())
              .setBinName(oi.getItem().getBinid())
              .setTransaction(
                new Transaction()
                  .setType(Transaction.Type.REMOVE)
                  .setProperties(
                    new Transaction.Properties()
                      .setOrderId(order.getId())
                      .setOrderItemId(oi.getId())
                  )
                  .setNotes("Order Created")
              );
          // The line quantity goes into exactly one of the two fields; for example, a preordered
          // line with quantity 3 sets preOrderedQty to 3 and leaves atpQty unset.
          if (oi.getItem().isPreordered()) {
            invItem.getTransaction().setPreOrderedQty(oi.getQuantity());
          } else {
            invItem.getTransaction().setAtpQty(oi.getQuantity());
          }
          invItems.add(invItem);
        }
      }
      LOGGER.debug("-- << buildInventoryItems()");
    }

    return invItems;
  }

  /**
   * Guest users are identified by guestuserid instead of userid; the token carries no privileges
   * and only the ROLE_SUPER_ADMIN role.
   */
  private String getAuthToken(
    UserTracking usertracking,
    long businessId
  ) {
    String userId = usertracking.getUserid();
    if (usertracking.isGuestuser()) {
      userId = usertracking.getGuestuserid();
    }

    return
      orderService.authTokenHandler.getJwtForPrivilegesAndRoles(
        userId,
        businessId,
        new String[]{},
        new String[]{"ROLE_SUPER_ADMIN"},
        1000000
      );
  }

  @Override
  public void processEnd(
    DelegateExecution execution,
    OrderProcessData orderProcessData,
    Order order) {
    LOGGER.debug("-- >> PreProcessInventoryDelegate process()");
    // processId is taken from the execution variables rather than from orderProcessData.
    String processId = (String) execution.getVariable("processId");

    Object payloadVar = execution.getVariable(PAYLOAD + processId);
    // A missing reply is only logged, so the order is left unchanged and the flow continues
    // without error.
    if (payloadVar == null) {
      LOGGER.error(PREPROCESSINVENTORYNULL);
    } else {
      processPayload(execution, order, payloadVar);
    }

    LOGGER.debug("-- << PreProcessInventoryDelegate process()");
  }

  /**
   * Getting Required things from payload and adding the transactions to
   * order items.
   */
  private static void processPayload(
      DelegateExecution execution,
      Order order,
      Object payloadVar
  ) {
    LOGGER.debug(
        "-- >> PreProcessInventoryResponseDelegate " +
            "processPayload()"
    );
    try {
      // A mapping failure raises OmsServiceException, which the catch below turns into the same
      // BpmnError as an empty reply.
      PreProcessInventoryPayload payload =
          MapperUtil.castTypeFromObj(
              payloadVar,
              PreProcessInventoryPayload.class
          );
      // A null or empty item list means nothing was blocked; the recorded transaction carries the
      // service's response code and message but no item id.
      if (
          payload.getBinItems() == null ||
              payload.getBinItems().isEmpty()
      ) {
        order.addTransaction(
            order.createTransaction(
                TransactionType.INVENTORY_BLOCKED,
                "PreProcessInventoryResponseDelegate" +
                    ".blockAllOrNoneInventory",
                null,
                null,
                null,
                payload.getResponseCode(),
                payload.getResponseMessage()
            )
        );
        execution.setVariable("DeletionCause",
            ResponseCode.ORDER_INVENTORY_NOT_AVAILABLE.getValue());
        // The catch below only handles OmsServiceException, so this BpmnError passes straight out
        // to the engine.
        throw new BpmnError(
          ResponseCode.ORDER_INVENTORY_NOT_AVAILABLE.getValue());
      } else {
        // Every order line is visited, return lines included; a line is only changed if its SKU
        // appears in the reply.
        for (OrderItem orderItem : order.getOrderitems()) {
          setBlockTransaction(order, payload, orderItem);
        }
      }
    } catch (OmsServiceException e) {
      LOGGER.error("Exception in ProcessPayload :: {}", e);
      execution.setVariable("DeletionCause",
          ResponseCode.ORDER_INVENTORY_NOT_AVAILABLE.getValue());
        throw new BpmnError(ResponseCode.ORDER_INVENTORY_NOT_AVAILABLE.getValue());
    }
    LOGGER.debug(
        "-- << PreProcessInventoryResponseDelegate " +
            "processPayload()"
    );
  }

  /**
   * Only the first reply item with an equal SKU is applied, because of the break; two lines with
   * the same SKU would both take that same item's block transaction.
   */
  private static void setBlockTransaction(
      Order order,
      PreProcessInventoryPayload payload,
      OrderItem orderItem
  ) {
    for (
        PreProcessInventoryItemPayload
            item : payload.getBinItems()
    ) {
      if (
          orderItem.getItem().getSkuid()
              .equals(item.getSkuId())
      ) {
        int backorderqty =
            item.getTransaction()
                .getBackOrderedQty();
        Inventory inventory = new Inventory();
        inventory.setBlocktransaction(
            item.getTransaction().getId()
        );
        orderItem.setInventory(inventory);
        // Cleared first so a line with no back-order ends up unflagged; splitAndSetBackOrdered may
        // set it again.
        orderItem.getItem()
            .setBackordered(false);
        order.addTransaction(
            order.createTransaction(
                TransactionType.INVENTORY_BLOCKED,
                "PreProcessInventoryResponseDelegate" +
                    ".blockAllOrNoneInventory",
                null,
                null,
                orderItem.getId(),
                "200",
                "Success"
            )
        );
        // Zero or negative back-order quantities leave the line whole.
        if (backorderqty > 0) {
          splitAndSetBackOrdered(
              order, orderItem, backorderqty
          );
        }
        break;
      }
    }
  }

  private static void splitAndSetBackOrdered(
      Order order, OrderItem orderItem,
      int backorderqty
  ) {
    // For example, with line quantity 5, a back-order of 5 flags the whole line, while a
    // back-order of 2 splits off a new line through splitOrderItem(2).
    if (backorderqty == orderItem.getQuantity()) {
      orderItem.getItem().setBackordered(true);
    } else {
      // The split transaction is handed to addOrderItem together with the new line, not added
      // through addTransaction.
      OrderTransaction trans =
          order.createTransaction(
              TransactionType.ORDERITEMSPLIT,
              "PreProcessInventoryResponseDelegate" +
                  ".backOrderQtySplit",
              null,
              null,
              orderItem.getId(),
              "200",
              "Success"
          );
      OrderItem newOi = orderItem.splitOrderItem(backorderqty);
      // The new line id is the current line count plus one; for example, 3 existing lines gives
      // line id 4.
      int newLineId = order.getOrderitems().length + 1;
      newOi.setLineid(newLineId);
      // Cloning gives the new line its own item, so flagging it back-ordered does not change the
      // original line; the item must be Serializable.
      newOi.setItem(
          SerializationUtils.clone(
              orderItem.getItem()
          )
      );
      newOi.getItem().setBackordered(true);
      order.addOrderItem(newOi,trans);
    }
  }

}
