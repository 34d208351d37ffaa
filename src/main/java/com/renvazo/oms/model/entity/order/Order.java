/*
 * Holds one order as a MongoDB document and moves its items through fulfilment states. Each change
 * is recorded by appending an OrderTransaction, and the order-level status and nextstatus arrays
 * are then rebuilt as the union of the items' values. splitForCancelOrReturn handles partial
 * quantities by splitting an item, appending the new item and a split transaction, and then
 * running the same per-item transition. Arrays grow by copy-and-replace. Transaction ids come from
 * one static counter shared by every instance.
 */
package com.renvazo.oms.model.entity.order;

import com.renvazo.oms.constant.TransactionType;
import com.renvazo.oms.flow.util.OrderProcessUtil;
import com.renvazo.oms.model.dto.order.OrderItemPatchDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.StringUtils;
import org.audit4j.core.annotation.IgnoreAudit;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class Order implements Serializable {

	private static final Logger LOGGER = LoggerFactory.getLogger(Order.class);

	/**
	 * Last transaction id issued in this JVM, shared by all orders, so that nextTransactionId
	 * never hands out an equal or lower value within the process.
	 */
	private static final AtomicLong LAST_TRANSACTION_ID = new AtomicLong();

	private static final long serialVersionUID = 7420605155551614218L;

	private OrderDetails orderdetails;

	private OrderInfo orderinfo;

	private String id;

	private OrderItem[] orderitems;

	private String[] status;

	private String[] nextstatus;

	private Payment[] payments;

	private OrderTransaction[] transactions;

	/**
	 * This is the Math type of this package, not java.lang.Math, which is why the code below
	 * writes java.lang.Math in full.
	 */
	private Math[] math;

	private Fraud[] fraud;

	@IgnoreAudit
	private UserTracking usertracking;

	private OrderProcessInfo orderprocessinfo;

	@IgnoreAudit
	private HashMap<String, String> otherproperties;

	private AllowedPatchFields[] allowedPatchFields;

	private boolean itemLevelPatchAllowed;

	private Note[] notes;

	/**
	 * Scans every item for a match on both id and line id and returns null when none matches. It
	 * throws NullPointerException if orderitems is null.
	 */
	public OrderItem getOrderItem(String orderItemId, long lineId) {
		return new ArrayList<>(Arrays.asList(getOrderitems())).stream()
				.filter(item -> orderItemId.equals(item.getId()) && lineId == item.getLineid()).findAny().orElse(null);
	}

	/**
	 * Matches on id alone, so if several items share an id, any one of them may come back.
	 */
	public OrderItem getOrderItem(String orderItemId) {
		return new ArrayList<>(Arrays.asList(getOrderitems())).stream()
				.filter(item -> orderItemId.equals(item.getId())).findAny().orElse(null);
	}

	/**
	 * Applies the transition only to items that are not deletable and that either have no
	 * next-status list or list nextState (case-sensitive). Other items are skipped silently. Each
	 * qualifying item gets its own transaction and its own order-level recompute.
	 */
	public void transitionState(final String responseCode, final String responseMsg, final String workItem,
			final String nextState, final String[] nextPossibleStates, final String displayStatus) {
		LOGGER.debug("-- >> transitionState()");
		for (OrderItem oi : getOrderitems()) {
			if (!oi.isDeletable() && (oi.getNextstatus() == null || Arrays.asList(oi.getNextstatus()).contains(nextState)))
				transitionStateForItem(responseCode, responseMsg, workItem, nextState, nextPossibleStates, oi,displayStatus);
		}
		LOGGER.debug("-- << transitionState()");
	}

	public void transitionStateForItem(final String responseCode, final String responseMsg, final String workItem,
			final String nextState, final String[] nextPossibleStates, final OrderItem oi, final String displayStatus) {
		LOGGER.debug("-- >> transitionStateForItem()");
		// Built before setFulfilmentstatus overwrites the item status, so currentStatus records
		// the state before the transition.
		final OrderTransaction trans = createTransaction(TransactionType.FULFILMENTUPDATE, workItem, oi.getStatus(),
				nextState, oi.getId(), responseCode, responseMsg);
		oi.setFulfilmentstatus(nextState, nextPossibleStates);
		oi.setDisplaystatus(displayStatus);
		addTransaction(trans);
		setStatus(getOrderStatus(getOrderitems()));
		setNextstatus(getOrderNextStatus(getOrderitems()));
		// An empty union means no item can move any further, so the order-level patch fields are
		// cleared. Otherwise an existing non-empty list is narrowed for the new state.
		if (getNextstatus().length == 0)
			setAllowedPatchFields(null);
		else {
			if (allowedPatchFields != null && allowedPatchFields.length > 0)
				setAllowedPatchFields(OrderProcessUtil.allowedPatchFieldsforOrder(allowedPatchFields, this));
		}
		// Same rule at item level: an item with no next states loses its patch fields.
		if (oi.getNextstatus() == null || oi.getNextstatus().length == 0)
			oi.setAllowedPatchFields(null);
		else {
			if (oi.getAllowedPatchFields() != null && oi.getAllowedPatchFields().length > 0) {
				OrderProcessUtil.allowedPathFieldForItem(oi.getAllowedPatchFields(), oi);
			}
		}
		// Requires orderinfo to be non-null. It becomes deletable only when every item is
		// deletable.
		getOrderinfo().setDeletable(canDeleteOrder(getOrderitems()));
		LOGGER.debug("-- << transitionStateForItem()");
	}

	/**
	 * Returns a clock-based transaction id that stays distinct for transactions created in the same
	 * millisecond.
	 */
	public static String nextTransactionId() {
		final long now = System.currentTimeMillis();
		// updateAndGet retries under contention, so two calls in the same millisecond 1000 get
		// 1000 and 1001. If the clock moves back, the result is still last + 1.
		return String.valueOf(LAST_TRANSACTION_ID.updateAndGet(last -> java.lang.Math.max(now, last + 1)));
	}

	public OrderTransaction createTransaction(final TransactionType type, final String description,
			final String currentStatus, final String updateStatus, final String orderItemId, final String errorCode,
			final String errorMessage) {
		// Created time is read separately from the id clock, so it can differ from the numeric id
		// once ids run ahead of the clock.
		return (OrderTransaction) new OrderTransaction().setOrderitemid(orderItemId).setDescription(description)
				.setId(nextTransactionId()).setCreatedtime(System.currentTimeMillis())
				.setType(type).setCurrentstatus(currentStatus).setUpdatestatus(updateStatus).setResponsecode(errorCode)
				.setResponsemessage(errorMessage);
	}

	/**
	 * Appends by copying into an array one longer, which keeps insertion order. A null array
	 * starts a one-element array.
	 */
	public void addTransaction(final OrderTransaction trans) {
		LOGGER.debug("-- >> addTransaction()");
		if (transactions == null)
			transactions = new OrderTransaction[] { trans };
		else {
			final OrderTransaction[] newTransactions = new OrderTransaction[transactions.length + 1];
			System.arraycopy(transactions, 0, newTransactions, 0, transactions.length);
			newTransactions[newTransactions.length - 1] = trans;
			transactions = newTransactions;
		}
		LOGGER.debug("-- << addTransaction()");
	}

	/**
	 * Distinct item statuses in no defined order, since they come from a HashSet. A null status is
	 * kept as a null element, and no items gives an empty array.
	 */
	public String[] getOrderStatus(final OrderItem[] orderItems) {
		final Set<String> minStatus = new HashSet<>();
		for (OrderItem oi : orderItems) {
			minStatus.add(oi.getStatus());
		}
		return minStatus.toArray(new String[minStatus.size()]);
	}

	/**
	 * Union of all items' next statuses. Items with a null list add nothing.
	 */
	public String[] getOrderNextStatus(final OrderItem[] orderItems) {
		final Set<String> minStatus = new HashSet<>();
		for (OrderItem oi : orderItems) {
			if (oi.getNextstatus() != null) {
				for (String nxtStatus : oi.getNextstatus()) {
					minStatus.add(nxtStatus);
				}
			}
		}
		return minStatus.toArray(new String[minStatus.size()]);
	}

	/**
	 * Walks the items in array order, taking those whose id matches and whose next statuses allow
	 * the target, until the requested quantity is covered. For example, with 3 requested, item A
	 * of quantity 2 and item B of quantity 5: A moves whole (2), then min(1, 5) = 1 is split off
	 * B. If too few items match, fewer units are returned with no error. A null quantity throws on
	 * unboxing.
	 */
	public List<OrderItem> splitForCancelOrReturn(final OrderItemPatchDTO orderItemPatch,
			final String[] nextPossibleStatus, final String displayStatus) {
		LOGGER.debug("-- >> splitForCancelOrReturn()");
		final String orderItemIdReturn = orderItemPatch.getId();
		// With skuId null, validateOrderItemUsingIdSkuid matches on item id only.
		final String skuIdReturn = null;
		final String nextStatus = orderItemPatch.getStatus();
		final Integer qtyToReturn = orderItemPatch.getQuantity();
		final String workItem = orderItemPatch.getStatus();
		final String responseCode = orderItemPatch.getReasoncode();
		final String responseMessage = orderItemPatch.getReasonmessage();
		final List<OrderItem> mapReturns = new ArrayList<>();
		int totalQtySelected = 0;
		// The enhanced for reads orderitems once, so items appended by addOrderItem during the
		// loop are not visited.
		for (OrderItem oi : orderitems) {
			if (validateOrderItemUsingIdSkuid(orderItemIdReturn, skuIdReturn, oi)
					&& canTransition(oi.getNextstatus(), nextStatus)) {
				final int qty = java.lang.Math.min(qtyToReturn - totalQtySelected, oi.getQuantity());
				if (qty != oi.getQuantity()) {
					final OrderTransaction trans = createTransaction(TransactionType.ORDERITEMSPLIT, workItem,
							oi.getStatus(), nextStatus, oi.getId(), responseCode, responseMessage);
					final OrderItem newOi = oi.splitOrderItem(qty);
					// Read before the append, so with 3 items this is 4, the length after adding.
					// The original item, not the split-off one, takes this line id.
					final int newLineId = orderitems.length + 1;
					oi.setLineid(newLineId);
					// The split transaction is appended here, before transitionStateForItem
					// appends the fulfilment update, so the history shows the split first.
					addOrderItem(newOi, trans);
					transitionStateForItem(responseCode, responseMessage, workItem, nextStatus, nextPossibleStatus,
							newOi,displayStatus);
					mapReturns.add(newOi);
				} else {
					transitionStateForItem(responseCode, responseMessage, workItem, nextStatus, nextPossibleStatus, oi,displayStatus);
					mapReturns.add(oi);
				}
				totalQtySelected += qty;
				// Exact equality is enough because qty is clamped to the quantity still needed.
				if (totalQtySelected == qtyToReturn)
					break;
			}
		}
		LOGGER.debug("-- << splitForCancelOrReturn()");
		return mapReturns;
	}

	/**
	 * Unlike addTransaction, this requires orderitems to be non-null.
	 */
	public void addOrderItem(final OrderItem oi, final OrderTransaction trans) {
		LOGGER.debug("-- >> addOrderItem()");
		final OrderItem[] items = new OrderItem[orderitems.length + 1];
		System.arraycopy(orderitems, 0, items, 0, orderitems.length);
		items[items.length - 1] = oi;
		orderitems = items;
		addTransaction(trans);
		LOGGER.debug("-- << addOrderItem()");
	}

	/**
	 * When both values are non-empty, both must match. Otherwise either one matching is enough, so
	 * an empty but non-null id still matches items whose id is "".
	 */
	public boolean validateOrderItemUsingIdSkuid(final String orderItemId, final String skuId, final OrderItem oi) {
		if (!StringUtils.isEmpty(orderItemId) && !StringUtils.isEmpty(skuId))
			return oi.getId().equals(orderItemId) && oi.getItem().getSkuid().equals(skuId);
		else
			return (orderItemId != null && oi.getId().equals(orderItemId))
					|| (skuId != null && oi.getItem().getSkuid().equals(skuId));
	}

	/**
	 * The comparison ignores case, unlike the contains check in transitionState. A null list
	 * returns false.
	 */
	public boolean canTransition(final String[] nextstatus, final String status) {
		boolean toRet = false;
		if (nextstatus != null) {

			for (String nStatus : nextstatus) {
				if (nStatus.equalsIgnoreCase(status)) {
					toRet = true;
					break;
				}
			}
		}
		return toRet;
	}

	/**
	 * Returns true for an empty array.
	 */
	public boolean canDeleteOrder(final OrderItem[] orderitems) {
		for (OrderItem orderitem : orderitems) {
			if (!orderitem.isDeletable())
				return false;
		}
		return true;
	}

	/**
	 * Returns the first payment with an equal id, or null. Requires payments to be non-null.
	 */
	public Payment getPayment(final String paymentId) {
		LOGGER.debug("-- >> getPayment()");
		for (Payment payment : payments) {
			if (payment.getId().equals(paymentId)) {
				LOGGER.debug("-- << getPayment()");
				return payment;
			}
		}
		LOGGER.debug("-- << getPayment()");
		return null;
	}

	public OrderDetails getOrderdetails() {
		return orderdetails;
	}

	public OrderInfo getOrderinfo() {
		return orderinfo;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the live array, so changes made through it change this order.
	 */
	public OrderItem[] getOrderitems() {
		return orderitems;
	}

	public String[] getStatus() {
		return status;
	}

	public String[] getNextstatus() {
		return nextstatus;
	}

	public Payment[] getPayments() {
		return payments;
	}

	public OrderTransaction[] getTransactions() {
		return transactions;
	}

	public Math[] getMath() {
		return math;
	}

	public Fraud[] getFraud() {
		return fraud;
	}

	public UserTracking getUsertracking() {
		return usertracking;
	}

	public OrderProcessInfo getOrderprocessinfo() {
		return orderprocessinfo;
	}

	public HashMap<String, String> getOtherproperties() {
		return otherproperties;
	}

	public AllowedPatchFields[] getAllowedPatchFields() {
		return allowedPatchFields;
	}

	public boolean isItemLevelPatchAllowed() {
		return itemLevelPatchAllowed;
	}

	public Note[] getNotes() {
		return notes;
	}

	public void setOrderdetails(OrderDetails orderdetails) {
		this.orderdetails = orderdetails;
	}

	public void setOrderinfo(OrderInfo orderinfo) {
		this.orderinfo = orderinfo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrderitems(OrderItem[] orderitems) {
		this.orderitems = orderitems;
	}

	public void setStatus(String[] status) {
		this.status = status;
	}

	public void setNextstatus(String[] nextstatus) {
		this.nextstatus = nextstatus;
	}

	public void setPayments(Payment[] payments) {
		this.payments = payments;
	}

	public void setTransactions(OrderTransaction[] transactions) {
		this.transactions = transactions;
	}

	public void setMath(Math[] math) {
		this.math = math;
	}

	public void setFraud(Fraud[] fraud) {
		this.fraud = fraud;
	}

	public void setUsertracking(UserTracking usertracking) {
		this.usertracking = usertracking;
	}

	public void setOrderprocessinfo(OrderProcessInfo orderprocessinfo) {
		this.orderprocessinfo = orderprocessinfo;
	}

	public void setOtherproperties(HashMap<String, String> otherproperties) {
		this.otherproperties = otherproperties;
	}

	public void setAllowedPatchFields(AllowedPatchFields[] allowedPatchFields) {
		this.allowedPatchFields = allowedPatchFields;
	}

	public void setItemLevelPatchAllowed(boolean itemLevelPatchAllowed) {
		this.itemLevelPatchAllowed = itemLevelPatchAllowed;
	}

	public void setNotes(Note[] notes) {
		this.notes = notes;
	}

}
