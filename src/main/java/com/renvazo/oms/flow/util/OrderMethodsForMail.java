/*
 * Assembles the key-value maps from which order notification mails are built. orderDefaultMail
 * fills a caller-supplied map with routing, store, order, customer, shipping-address and cost
 * fields, drawing on process variables and the order's Math entries. setNotificationMap adds
 * item-level details to a map when the execution holds a patchOrderRequest variable. Both write
 * into the map they are given, so a caller can run them one after the other on the same map.
 * Reason codes for items come from patch entries that match the item by both id and status.
 */
package com.renvazo.oms.flow.util;

import com.renvazo.oms.model.dto.order.OrderItemPatchDTO;
import com.renvazo.oms.model.entity.order.Address;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.request.order.PatchOrderRequest;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Order Defaul Methods for Order Mail Services
 * 
 *
 */
@Component
public final class OrderMethodsForMail {

	/** The Constant LOGGER. */
	private static final Logger LOGGER = LoggerFactory.getLogger(OrderMethodsForMail.class);

	/**
	 * Instantiates a new order methods for mail.
	 */
	private OrderMethodsForMail() {
	};

	/** The Constant "description". */
	private static final String DESCRIPTION = "description";

	/** The Constant "notificationkey". */
	private static final String NOTIFICATION_KEY = "notificationkey";

	/** The Constant EMAIL. */
	private static final String EMAIL = "email";

	/** The Constant STATUS. */
	private static final String STATUS = "status";
	
	/**
	 * Order type reported when the order has none.
	 */
	private static final String DEFAULT = "Default";

	/**
	 * Process variable whose value, when present, replaces the description taken from the
	 * notification key map.
	 */
	public static final String VARIABLE_DELETION_CAUSE = "DeletionCause";

	/**
	 * Method Common Method for setting Notification details
	 * 
	 * @param order   The Class Order
	 * @param notify  Notification Map
	 * @param execution The flow execution
	 * @return Map
	 */
	public static Map<String, Object> orderDefaultMail(Order order, Map<String, Object> notify,
			DelegateExecution execution) {
		LOGGER.debug("-- >> orderDefaultMail()");
		notify.put("routingkey", (String) execution.getVariable("routingkey"));
		notify.put("storeid", order.getOrderinfo().getStoreid());
		@SuppressWarnings("unchecked")
		TreeMap<String, String> notificationkey = null;
		// The instanceof check keeps a notificationkey variable of any other type from being cast,
		// and such a value is treated as absent.
		if (execution.hasVariable(NOTIFICATION_KEY) && execution.getVariable(NOTIFICATION_KEY) instanceof TreeMap)
			notificationkey = (TreeMap<String, String>) execution.getVariable(NOTIFICATION_KEY);
		if (notificationkey != null && notificationkey.containsKey(DESCRIPTION) && notificationkey.containsKey("type")) {
			setDescription(execution, notify, notificationkey);
			notify.put("type", notificationkey.get("type"));
		}
		boolean shippingseen = false;
		// Only items up to and including the first one with a shipping address are examined, so
		// the address fields all come from that single item.
		for (OrderItem item : order.getOrderitems()) {
			if (!shippingseen)
				shippingseen = isShippingAddressDetails(item,notify);
		}
		notify.put("title", "Order");
		notify.put("orderid", order.getId());
		notify.put("ordertype", getOrderType(order));
		// The order's usertracking and its user contact must be non-null.
		notify.put(EMAIL, order.getUsertracking().getUsercontact().getEmail());
		BigDecimal shippingCost = BigDecimal.ZERO;
		BigDecimal taxCost = BigDecimal.ZERO;
		BigDecimal totalCostFinal = BigDecimal.ZERO;
		BigDecimal totalCostAfterDiscount = BigDecimal.ZERO;
		// shippingCost is a running total, and each entry subtracts that cumulative value from its
		// own total sale. Example: two entries, each with total sale 100, tax 8 and shipping
		// charges of 5 per call, give shippingCost 10, totalCostAfterDiscount 95 + 90 = 185,
		// taxCost 16 and totalCostFinal 216.
		for (com.renvazo.oms.model.entity.order.Math ordermath : order.getMath()) {
			shippingCost = shippingCost.add(getOrderLevelShippingCharges(ordermath,order));
			totalCostAfterDiscount = totalCostAfterDiscount.add(ordermath.getTotalsale().subtract(shippingCost));
			taxCost = taxCost.add(ordermath.getTax());
			totalCostFinal= totalCostFinal.add(ordermath.getTotalsale().add(ordermath.getTax()));
		}
		notify.put("shippingCost", shippingCost.toString());
		notify.put("totalCostAfterDiscount", totalCostAfterDiscount.toString());
		notify.put("taxCost", taxCost.toString());
		notify.put("totalCostFinal", totalCostFinal.toString());
		notify.put("currency", "$");
		notify.put("orderDate", getFormattedDate(order.getOrderinfo().getCreatedtime()));
		LOGGER.debug("-- << orderDefaultMail()");
		return notify;
	}

	private static String getOrderType(Order order) {
		// Falls back to DEFAULT when orderinfo is null, or when its order type is null or empty.
		if (order.getOrderinfo() != null && order.getOrderinfo().getOrdertype() != null && !order.getOrderinfo().getOrdertype().isEmpty())
			return order.getOrderinfo().getOrdertype();
		else
			return DEFAULT;
	}

	private static void setDescription(DelegateExecution execution, Map<String, Object> notify, TreeMap<String, String> notificationkey) {
		// Example: when DeletionCause is absent, the notification key's description is used. When
		// it is set, that cause is used even if the key map has its own description.
		String description = (String) execution.getVariable(VARIABLE_DELETION_CAUSE);
		if(description == null)
			description = notificationkey.get(DESCRIPTION);
		notify.put(DESCRIPTION, description);
	}
	
	/**
	 * Order Level Shipping Cost get set from the corresponding Items
	 */
	public static BigDecimal getOrderLevelShippingCharges(com.renvazo.oms.model.entity.order.Math ordermath,Order order) {
		LOGGER.debug("-- >> getOrderLevelShippingCharges()");
		// Starts from the fulfilment sale on this Math entry and, for every item in the order,
		// adds the discounts from its order-shipping Math entries. For example, a fulfilment sale
		// of 7 plus item discounts of 1 and 2 gives 10. The item scan does not depend on
		// ordermath, so the same discounts are added for every entry passed in.
		BigDecimal val = ordermath.getFulfilmath().getFulfilsale();
		OrderItem[] items = order.getOrderitems();
		for (OrderItem item : items) {
			if (item.getMathordershipping() != null) {
				val = calculateMathOrdershipping(val, item);
			}
		}
		LOGGER.debug("-- << getOrderLevelShippingCharges()");
		return val;
	}

	private static BigDecimal calculateMathOrdershipping(BigDecimal val,OrderItem item) {
		for(com.renvazo.oms.model.entity.order.Math shippingMath : item.getMathordershipping()) {
			// Null entries and null discounts are skipped.
			if (shippingMath != null && shippingMath.getDiscount() != null) {
				val = val.add(shippingMath.getDiscount());
			}
		}
		return val;
	}
	

	/**
	 * Set Formatted Date Method
	 * 
	 * @param orderCreatedTime
	 * @return String
	 */
	private static String getFormattedDate(long orderCreatedTime) {
		// Uses the JVM's default time zone and the default locale's medium date-time style, so the
		// text can differ between servers.
		return Instant.ofEpochMilli(orderCreatedTime).atZone(ZoneId.systemDefault()).toLocalDateTime()
				.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM));
	}

	/**
	 * Puts the shipping address details of the item into the notification map.
	 * 
	 * @param item The class Item
	 * @param notify The Notification Map
	 * @return boolean
	 */
	private static boolean isShippingAddressDetails(OrderItem item , Map<String, Object> notify){
		// Fulfilment info must be non-null. Each pair of address fields is written only when both
		// are non-null, so a partial address leaves some keys unset. The result is true whenever
		// an address object exists, even if no field was written.
		Address shippingaddress = item.getFulfilmentinfo().getShippingaddress();
		if (shippingaddress != null) {
			if (shippingaddress.getFirstname() != null && shippingaddress.getAddress1() != null) {
				notify.put("user", shippingaddress.getFirstname());
				notify.put("address_Street1", shippingaddress.getAddress1());
			}
			if (shippingaddress.getAddress2() != null && shippingaddress.getCity() != null) {
				notify.put("address_Street2", shippingaddress.getAddress2());
				notify.put("city", shippingaddress.getCity());
			}
			if (shippingaddress.getState() != null && shippingaddress.getZip() != null) {
				notify.put("state", shippingaddress.getState());
				notify.put("zipcode", shippingaddress.getZip());
			}
			if (shippingaddress.getCountry() != null && shippingaddress.getPhone() != null) {
				notify.put("country", shippingaddress.getCountry());
				notify.put("phone", shippingaddress.getPhone());
			}
			return true;
		}
		return false;

	}

	/**
	 * Sets the notification map.
	 *
	 * @param execution the flow execution
	 * @param order     the order
	 * @param notify    the notify
	 */
	public static void setNotificationMap(DelegateExecution execution, Order order, Map<String, Object> notify) {
		if (execution.hasVariable("patchOrderRequest")) {
			PatchOrderRequest patchOrderRequest = (PatchOrderRequest) execution.getVariable("patchOrderRequest");
			// A patch with no order-level status is treated as an item-level update. Otherwise the
			// order-level reason code and message are added.
			if (patchOrderRequest.getOrderPatchDTO().getStatus() == null) {
				notify.put("itemLevelUpdate", "true");
			} else {
				notify.put("itemLevelUpdate", "false");
				notify.put("reasoncode", patchOrderRequest.getOrderPatchDTO().getReasoncode());
				notify.put("reasonmessage", patchOrderRequest.getOrderPatchDTO().getReasonmessage());
			}
			itemNotificaitonValidation(execution, order, notify, patchOrderRequest);
		}
	}

	/**
	 * Item notificaiton validation.
	 *
	 * @param execution         the flow execution
	 * @param order             the order
	 * @param notify            the notify
	 * @param patchOrderRequest the patch order request
	 */
	private static void itemNotificaitonValidation(DelegateExecution execution, Order order,
			Map<String, Object> notify, PatchOrderRequest patchOrderRequest) {
		// Without item patch entries no items key is written. With them but no processedOrderItems
		// variable, items is an empty list.
		if (patchOrderRequest.getOrderPatchDTO().getOrderItemPatchDTO() != null ) {
			ArrayList<Object> list = new ArrayList<>();
			@SuppressWarnings("unchecked")
			ArrayList<OrderItem> processedOrderItems = (ArrayList<OrderItem>) execution.getVariable("processedOrderItems");
			if(processedOrderItems != null)
				for (OrderItem orderItem : processedOrderItems) {
					Map<String,String> reasoncode = new HashMap<>();
					// A fresh map for each item keeps one item's reason from carrying over to the
					// next, and an unmatched item gets a null reason code and message.
					getReasonCodeMessage(patchOrderRequest.getOrderPatchDTO().getOrderItemPatchDTO(), orderItem, reasoncode);							
					list.add(checkAndSetItemNofication(order,orderItem, reasoncode.get("reasoncode"),reasoncode.get("reasonmessage")));
				}
			notify.put("items", list);
		}
	}

	public static void getReasonCodeMessage(OrderItemPatchDTO[] itempatchDTO, OrderItem orderItem, Map<String, String> reasoncode) {
		// Each patch entry needs a non-null id and status, since equals is called on them. The
		// first entry matching both the item's id and its current status wins, and an item whose
		// status differs from the patch gets no reason.
		Optional<OrderItemPatchDTO> itemfound = Arrays.stream(itempatchDTO)
				.filter(itempatch -> itempatch.getId().equals(orderItem.getId())
						&& itempatch.getStatus().equals(orderItem.getStatus()))
				.findFirst();
		if (itemfound.isPresent()) {
			reasoncode.put("reasoncode", itemfound.get().getReasoncode());
			reasoncode.put("reasonmessage", itemfound.get().getReasonmessage());
		}
	}

	/**
	 * Check and set item nofication.
	 *
	 * @param order         the order
	 * @param item          the item
	 * @param reasoncode 
	 * @param reasonmessage 
	 * @return
	 */
	public static Map<String, Object> checkAndSetItemNofication(Order order, OrderItem item,  String reasoncode, String reasonmessage) {
		Map<String, Object> notifyItem = new HashMap<>();
		notifyItem.put("itemid", item.getId());
		notifyItem.put("quanity", item.getQuantity());
		notifyItem.put(STATUS, item.getStatus());
		notifyItem.put("lineid", item.getLineid());
		notifyItem.put("pricedetails", item.checkAndSetnotificationDetails());
		notifyItem.put("reasoncode", reasoncode);
		notifyItem.put("reasonmessage", reasonmessage);
		// Fulfilment info must be non-null. The item's shipping contact email is preferred, and
		// the order user's contact email is used otherwise.
		if (item.getFulfilmentinfo().getShippingcontact() != null
				&& item.getFulfilmentinfo().getShippingcontact().getEmail() != null)
			notifyItem.put(EMAIL, item.getFulfilmentinfo().getShippingcontact().getEmail());
		else
			notifyItem.put(EMAIL, order.getUsertracking().getUsercontact().getEmail());
		return notifyItem;
	}

}
