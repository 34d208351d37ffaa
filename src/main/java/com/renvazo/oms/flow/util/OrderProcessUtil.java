/*
 * Static helpers that process steps use to turn Camunda variables and order data into order and
 * item state. They map a status to a display label, narrow allowed patch fields to those whose
 * status is among the next statuses, and build item patch requests. Allowed-field filtering takes
 * a JSON string or an existing array, unites it with the fields the order or item already holds,
 * filters the union against the next statuses, and writes the result back onto the entity. Several
 * methods change the passed Order and OrderItem objects in place, and the arrays they return hold
 * those same item references.
 */
package com.renvazo.oms.flow.util;

import com.renvazo.oms.constant.TransactionType;
import com.renvazo.oms.model.dto.order.OrderItemPatchDTO;
import com.renvazo.oms.model.dto.order.OrderPatchDTO;
import com.renvazo.oms.model.entity.order.AllowedPatchFields;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.entity.order.OrderTransaction;
import com.renvazo.oms.model.request.order.PatchOrderRequest;
import com.renvazo.oms.util.MapperUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import org.assertj.core.util.Lists;
import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.camunda.bpm.engine.delegate.DelegateTask;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OrderProcessUtil {

    private static final String DISPLAY_STATUS = "displayStatus";
    private static final String HASORDERLEVELALLOWEDPATCHFIELD = "allowedPatchFieldsForOrder";
    private static final String HASITEMLEVELALLOWEDPATCHFIELD = "allowedPatchFieldsForItems";
    private static final Logger LOGGER = LoggerFactory.getLogger(OrderProcessUtil.class);
    private OrderProcessUtil() {

    }
    /**
     * Adds one item patch for each item whose next statuses contain the requested order status,
     * copying the order-level status, reason code and reason message into it. Items with null next
     * statuses are skipped. The patch status must not be null, because the method reference is
     * bound to it before any matching. The given request is changed and then returned.
     */
    public static PatchOrderRequest getPatchOrderItemInfo(Order order, PatchOrderRequest patchOrderRequest)
    {
        for (OrderItem orderItem : order.getOrderitems()) {
            if(orderItem.getNextstatus() != null && Arrays.stream(orderItem.getNextstatus()).anyMatch(patchOrderRequest.getOrderPatchDTO().getStatus()::equals))
            {
                OrderItemPatchDTO orderItemPatchDTO = new OrderItemPatchDTO();
                orderItemPatchDTO.setId(orderItem.getId());
                orderItemPatchDTO.setQuantity(orderItem.getQuantity());
                orderItemPatchDTO.setStatus(patchOrderRequest.getOrderPatchDTO().getStatus());
                orderItemPatchDTO.setReasonmessage(patchOrderRequest.getOrderPatchDTO().getReasonmessage());
                orderItemPatchDTO.setReasoncode(patchOrderRequest.getOrderPatchDTO().getReasoncode());
                patchOrderRequest.getOrderPatchDTO().addOrderItemPatchDTO(orderItemPatchDTO);
            }
        }
        return patchOrderRequest;
    }
    /**
     * Returns the label that the displayStatus process variable maps the status to, but only when
     * that variable is a TreeMap. For example, "Shipped" with the map {Shipped=In transit} gives
     * "In transit", while "Shipped" with no entry in the map comes back unchanged.
     */
    public static String getDisplayStatus(final DelegateExecution execution, String displayStatus) {
        if (execution.hasVariable(DISPLAY_STATUS)
                && execution.getVariable(DISPLAY_STATUS) instanceof TreeMap<?, ?>) {
            @SuppressWarnings("unchecked")
            TreeMap<String, String> displayStatusMap = (TreeMap<String, String>) execution.getVariable(DISPLAY_STATUS);
            displayStatus = getDisplayStatusFromMap(displayStatus, displayStatusMap);
        }

        return displayStatus;
    }


    private static String getDisplayStatusFromMap(String displayStatus,
            TreeMap<String, String> displayStatusMap) {
        // A key that maps to null or to an empty string also falls back to the raw status, so a
        // blank label never replaces it.
        if (displayStatusMap.containsKey(displayStatus) && (null != displayStatusMap.get(displayStatus)
                && !displayStatusMap.get(displayStatus).isEmpty())) {
            displayStatus = displayStatusMap.get(displayStatus);
        }
        return displayStatus;
    }

    /**
     * Runs the same lookup on user-task variables, so task listeners and execution steps resolve
     * labels from one map.
     */
    public static String getDisplayStatus(final DelegateTask execution, String displayStatus) {
        if (execution.hasVariable(DISPLAY_STATUS)
                && execution.getVariable(DISPLAY_STATUS) instanceof TreeMap<?, ?>) {
            @SuppressWarnings("unchecked")
            TreeMap<String, String> displayStatusMap = (TreeMap<String, String>) execution.getVariable(DISPLAY_STATUS);
            displayStatus = getDisplayStatusFromMap(displayStatus, displayStatusMap);
        }

        return displayStatus;
    }

    /**
     * Apply the allowed patch fields given as a string to every item of the order.
     *
     * @param allowedPatchFields
     * @param order
     * @return
     */
    public static OrderItem[] allowedPatchFieldsforItesms(String allowedPatchFields, Order order) {
        LOGGER.debug("-- >> allowedPatchFieldsforItesms()");
        // The returned array holds the same item objects, each already changed, in the same order
        // as the order's items.
        OrderItem[] newOrderItem = new OrderItem[order.getOrderitems().length];
        int i = 0;
        for (OrderItem oi : order.getOrderitems()) {
            // The JSON string is parsed again for every item, so each item gets its own array from
            // that string.
            allowedPathFieldForItem(allowedPatchFields(allowedPatchFields),oi);
            newOrderItem[i] = oi;
            i++;
        }
        LOGGER.debug("-- << allowedPatchFieldsforItesms()");
        return newOrderItem;
    }

    /**
     * Keeps on the item only the fields from the union of given and existing fields whose status
     * is one of the item's next statuses. For example, given [{status A}], existing [{status B}]
     * and next statuses [B], the result is [{B}]. Null next statuses, or a null or empty given
     * array, clear the item's fields to null, even if the item already had fields.
     */
    public static void allowedPathFieldForItem(AllowedPatchFields[] allowedPatchFields,OrderItem oi) {
        if (oi.getNextstatus() != null && allowedPatchFields != null && allowedPatchFields.length > 0) {
            Set<AllowedPatchFields> newPatchfield = new HashSet<>();
            // Duplicates between the given and existing fields collapse only as far as
            // AllowedPatchFields equality allows.
            Set<AllowedPatchFields> oiAllowPatchField = new HashSet<>(Arrays.asList(allowedPatchFields));
            if (oi.getAllowedPatchFields() != null && oi.getAllowedPatchFields().length > 0) {
                oiAllowPatchField.addAll(new HashSet<>(Arrays.asList(oi.getAllowedPatchFields())));
            }
            validateNextstatusForAllowedFields(oi, newPatchfield, oiAllowPatchField);
            if (!newPatchfield.isEmpty()) {
                oi.setAllowedPatchFields(newPatchfield.toArray(new AllowedPatchFields[newPatchfield.size()]));
            } else {
                // An empty filtered result is stored as null rather than as an empty array.
                oi.setAllowedPatchFields(null);
            }
        } else {
            oi.setAllowedPatchFields(null);
        }
    }

    /**
     * Collect the patch fields whose status is one of the item's next statuses.
     *
     * @param oi
     * @param newPatchfield
     * @param oiAllowPatchField
     */
    private static void validateNextstatusForAllowedFields(OrderItem oi, Set<AllowedPatchFields> newPatchfield,
            Set<AllowedPatchFields> oiAllowPatchField) {
        // Every field must have a non-null status, because getStatus().equals is called on each
        // one.
        for (String nextStatus : oi.getNextstatus()) {
            for (AllowedPatchFields allowPatchField : oiAllowPatchField) {
                if (allowPatchField.getStatus().equals(nextStatus)) {
                    newPatchfield.add(allowPatchField);
                }
            }
        }
    }

    /**
     * Clear the allowed patch fields of every item.
     *
     * @param items
     * @return
     */
    public static OrderItem[] allowedPatchFieldsEmptyforItesms(final OrderItem[] items) {
        LOGGER.debug("-- >> allowedPatchFieldsforItesms()");
        // Clears the fields in place; the returned array holds the same items in the same order.
        OrderItem[] newOrderItem = new OrderItem[items.length];
        int i = 0;
        for (OrderItem oi : items) {
            oi.setAllowedPatchFields(null);
            newOrderItem[i] = oi;
            i++;
        }
        LOGGER.debug("-- << allowedPatchFieldsforItesms()");
        return newOrderItem;
    }

    public static AllowedPatchFields[] allowedPatchFields(final String patchFields) {
        return MapperUtil.castTypeFromString(patchFields,
                AllowedPatchFields[].class);
    }

    /**
     * Unlike the item-level version, this returns an empty array instead of null when nothing
     * matches, including when the given array is null or empty. When fields are given, the order's
     * next statuses must be non-null, because checkNextStatus iterates them without a null check.
     */
    public static AllowedPatchFields[] allowedPatchFieldsforOrder(AllowedPatchFields[] allowedPatchFields, Order order) {
        LOGGER.debug("-- >> allowedPatchFieldsforOrder()");
        Set<AllowedPatchFields> newAllowedPatchFields = new HashSet<>();
        if (allowedPatchFields != null && allowedPatchFields.length > 0) {
            Set<AllowedPatchFields> bpmallowedPatchFields = new HashSet<>(Arrays.asList(allowedPatchFields));
            if (order.getAllowedPatchFields() != null && order.getAllowedPatchFields().length > 0) {
                Set<AllowedPatchFields> orderAllowPatchField = new HashSet<>(
                        Arrays.asList(order.getAllowedPatchFields()));
                bpmallowedPatchFields.addAll(orderAllowPatchField);
            }
            checkNextStatus(order, newAllowedPatchFields, bpmallowedPatchFields);
        }
        LOGGER.debug("-- << allowedPatchFieldsforOrder()");
        return newAllowedPatchFields.toArray(new AllowedPatchFields[newAllowedPatchFields.size()]);
    }

    private static void checkNextStatus(Order order, Set<AllowedPatchFields> newAllowedPatchFields,
            Set<AllowedPatchFields> bpmallowedPatchFields) {
        for (String nextStatus : order.getNextstatus()) {
            for (AllowedPatchFields allowPatchField : bpmallowedPatchFields) {
                if (allowPatchField.getStatus().equals(nextStatus)) {
                    newAllowedPatchFields.add(allowPatchField);
                }
            }
        }
    }

    public static List<OrderItem> getPatchedOrderItems(OrderItemPatchDTO patchitemdto,
            List<OrderItem> splittedOrderItems) {
        List<OrderItem> itemsPatched = new ArrayList<OrderItem>();
        for (OrderItem orderItem : splittedOrderItems) {
            // Keeps the split items whose status equals the patch status, in their original order.
            // Each item's status must be non-null.
            if (orderItem.getStatus().equals(patchitemdto.getStatus())) {
                itemsPatched.add(orderItem);
            }
        }
        return itemsPatched;
    }

    /**
     * Recalculate order and item level allowed patch fields unless the process provides them.
     *
     * @param execution
     * @param order
     */
    public static void recalcAllowedPatchFields(final DelegateExecution execution, final Order order) {
        // Recalculation is skipped when the process variable merely exists, whatever its value.
        // Otherwise the entity's own current fields are passed in as the given set, so the union
        // adds nothing and fields can only shrink. For example, [{A},{B}] with next statuses [B]
        // becomes [{B}].
        if (!execution.hasVariable(OrderProcessUtil.HASORDERLEVELALLOWEDPATCHFIELD)) {
            order.setAllowedPatchFields(allowedPatchFieldsforOrder(order.getAllowedPatchFields(), order));
        }
        if (!execution.hasVariable(OrderProcessUtil.HASITEMLEVELALLOWEDPATCHFIELD)) {
            for(OrderItem oi : order.getOrderitems()){
                // Each item is filtered against its own current fields. An item with no fields, or
                // with null next statuses, ends with null.
                allowedPathFieldForItem(oi.getAllowedPatchFields(), oi);
            }
        }
    }
    
    /**
     * Build a patch request moving the return items of the order to the given status.
     *
     * @param order
     * @param status
     * @return
     */
    public static PatchOrderRequest constructPatchFields(Order order, String status) {
        // Only return-type items produce patches, and each patch carries that item's quantity and
        // the given status.
        PatchOrderRequest patchOrderRequest = new PatchOrderRequest();
        OrderPatchDTO orderPatchDTO = new OrderPatchDTO();
        List<OrderItemPatchDTO> orderItemPatchDTOs = new ArrayList<>();
        for (int i=0; i<order.getOrderitems().length; i++) {
            if (order.getOrderitems()[i].isReturnType()) {
            	String orderItemId = order.getOrderitems()[i].getParentItemId();
                OrderItemPatchDTO orderItemPatch = new OrderItemPatchDTO();
                // For "Return_Submitted" the patch targets the parent item; for any other status
                // it targets the return item itself.
                if(status.equals("Return_Submitted")) {
                	orderItemPatch.setId(orderItemId);
                }else {
                	orderItemPatch.setId(order.getOrderitems()[i].getId());
                }
                orderItemPatch.setQuantity(order.getOrderitems()[i].getQuantity());
                // The reason code and message come from the first CREATED transaction recorded
                // against the parent item id, whichever status is requested. When no such
                // transaction exists, both reason fields stay unset.
                Optional<OrderTransaction> trans = Lists.newArrayList(order.getTransactions()).stream().filter(p -> p.getOrderitemid().equals(orderItemId) && p.getType().equals(TransactionType.CREATED)).findFirst();
                if(trans.isPresent()) {
                	orderItemPatch.setReasoncode(trans.get().getResponsecode());
                	orderItemPatch.setReasonmessage(trans.get().getResponsemessage());
                }
                orderItemPatch.setStatus(status);
                orderItemPatchDTOs.add(orderItemPatch);
            }
        }
        // With no return items this yields an empty array, so the request carries only the order
        // id, collection id and locale.
        OrderItemPatchDTO orderItemPatchDTO[] = orderItemPatchDTOs.toArray(new OrderItemPatchDTO[0]);
        orderPatchDTO.setOrderItemPatchDTO(orderItemPatchDTO);
        patchOrderRequest.setOrderPatchDTO(orderPatchDTO);
        patchOrderRequest.setOrderId(order.getId());
        patchOrderRequest.setCollectionId(order.getOrderinfo().getCollectionid());
        patchOrderRequest.setLocale(order.getOrderinfo().getLocale());
        return patchOrderRequest;
    }
}
