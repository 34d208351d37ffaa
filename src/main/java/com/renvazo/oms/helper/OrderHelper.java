/*
 * Validates a child (return, exchange, replace or correction) order against its parent order
 * before creation, then moves return items and the matching parent items through status changes.
 * returnOrderInitialCreationCheck runs the creation path. Return-type items are checked for a
 * return address, transactions, a matching parent item, parent status and quantity, and
 * returnability. Other items are checked for a negative total. Item-type counts are then checked
 * per order type, creation transactions are recorded, and a "Return_Submitted" patch is validated
 * against the parent. For later status patches, spiltforChildOrder either updates child items in
 * place or splits parent items. Both paths edit the shared Order objects in place through
 * transitionStateForReturnOrderItem and updateParentOrderStatus.
 */
package com.renvazo.oms.helper;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.constant.TransactionType;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.OrderProcessUtil;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.dto.order.OrderItemPatchDTO;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.order.AllowedPatchFields;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.entity.order.OrderTransaction;
import com.renvazo.oms.model.entity.order.StatusTransaction;
import com.renvazo.oms.model.request.order.PatchOrderRequest;
import com.renvazo.oms.repository.order.OrderRespository;
import com.renvazo.oms.util.ServiceUtil;
import com.renvazo.oms.util.StatusValidationUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component; checkOrderValues relies on the static getOtherChargesIncludingTax inherited
 * from OrderHelperExtended.
 */
@Component
public class OrderHelper extends OrderHelperExtended{

	private static final Logger LOGGER = LoggerFactory.getLogger(OrderHelper.class);
	
	@Autowired
	protected OrderRespository orderRepository;
	


	protected OrderHelper() {
	}

	/**
	 * Each transaction sent with the order needs both a response code and message plus an order
	 * item id. Each one yields a CREATED transaction on the order. Every return-type child item
	 * whose parent item id equals that order item id then gets a "Created" status transaction
	 * carrying the new transaction's id.
	 */
	private void getAndAddOrderTransaction(Order order) {
		
		OrderTransaction[] orderTransaction = order.getTransactions();
		// Loops over the array read before the loop, so transactions added inside it are not
		// revisited.
		for(OrderTransaction trans : orderTransaction) {
			// Both fields are required here, whereas validateTransactions rejects only when both
			// are missing.
			if(trans.getResponsecode() == null || trans.getResponsecode().isEmpty() || trans.getResponsemessage() == null || trans.getResponsemessage().isEmpty()) {
				throw new OmsServiceException(ResponseCode.REASONCODE_REASONMESSAGE_MANDATORY);
			}
			if(trans.getOrderitemid() == null || trans.getOrderitemid().isEmpty()) {
				throw new OmsServiceException(ResponseCode.RETURN_ORDER_ORDERITEM_MANDATORY);
			}
			OrderTransaction addTrans = order.createTransaction(TransactionType.CREATED,
					"Create Return Order", 
					null,
					"Created", 
					trans.getOrderitemid(), 
					trans.getResponsecode(), 
					trans.getResponsemessage());
			
			order.addTransaction(addTrans);
			
			ServiceUtil.toStream(order.getOrderitems())
			.filter(p -> p.isReturnType() 
					&& p.getParentItemId().equals(trans.getOrderitemid()))
					.forEach(f -> f.addStatusTransaction(new StatusTransaction("Created", addTrans.getId())));
		}
		
		// Keeps only transactions with a non-null id, so entries without an id are dropped from
		// the order.
		OrderTransaction[] orderTransactions = Arrays.stream(order.getTransactions()).filter(p -> p.getId() != null).toArray(OrderTransaction[]::new);
		order.setTransactions(orderTransactions);
	}

	
	/**
	 * For each parent item with the child's parent item id and parent line id, rejects equal
	 * quantities when the pair is non-returnable. A parent with allowed patch fields must list a
	 * "Return_Submitted" one. Returns the counter plus one, e.g. 2 becomes 3.
	 */
	private static int validateParentAndChildrenRelation(Order parentOrder,
			OrderItem childOrderItem, int nOfItemHasreturnTypeTrue) {
		for(OrderItem parentOrderItem : parentOrder.getOrderitems()) {
			if(parentOrderItem.getId().equals(childOrderItem.getParentItemId()) 
					&& parentOrderItem.getLineid() == Long.parseLong(childOrderItem.getParentLineId())) {
				if(parentOrderItem.getQuantity() == childOrderItem.getQuantity()
						&& checkForReturnableItems(parentOrderItem, childOrderItem)) {
					throw new OmsServiceException(ResponseCode.ORDER_CHILD_SHOULD_BE_RETURNABLE_WHEN_PARENT_IS_RETURNABLE);
				}
				if(parentOrderItem.getAllowedPatchFields() != null
						&& parentOrderItem.getAllowedPatchFields().length > 0) {
					boolean isReturnSubmittedAvailable = false;
					AllowedPatchFields[] allowPatchFieldsArr = parentOrderItem.getAllowedPatchFields();
					validateIsReturnSubmitted(isReturnSubmittedAvailable, allowPatchFieldsArr);
				}
			}
		}
		// The increment happens on every call, whether or not a parent item matched.
		nOfItemHasreturnTypeTrue = nOfItemHasreturnTypeTrue + 1;
		return nOfItemHasreturnTypeTrue;
	}
	
	/**
	 * True when the parent is not returnable, the child is not return-type, or the parent has no
	 * allowed patch fields; callers here pass only return-type children.
	 */
	private static boolean checkForReturnableItems(OrderItem parentOrderItem, OrderItem childOrderItem) {
		boolean isPNonReturnable = false;
		if(!parentOrderItem.isReturnable() || !childOrderItem.isReturnType()
				|| parentOrderItem.getAllowedPatchFields() == null
						|| parentOrderItem.getAllowedPatchFields().length == 0) {
			isPNonReturnable = true;
		}
		return isPNonReturnable;
	}
	
	
	/**
	 * The flag argument is only a local starting value; throws unless some allowed patch field has
	 * status "Return_Submitted", so each entry's status must be non-null.
	 */
	private static void validateIsReturnSubmitted(boolean isReturnSubmittedAvailable,
			AllowedPatchFields[] allowPatchFieldsArr) {
		
		for(AllowedPatchFields allowedPatchFields : allowPatchFieldsArr) {
			if(allowedPatchFields.getStatus().equals("Return_Submitted")) {
				isReturnSubmittedAvailable = true;
				break;
			}
		}
		if(!isReturnSubmittedAvailable) {
			throw new OmsServiceException(ResponseCode.ORDER_CHILD_SHOULD_BE_RETURNABLE_WHEN_PARENT_IS_RETURNABLE);
		}
	}



	/**
	 * Validates a child (return) order against its parent order before it is
	 * created.
	 */
	public void returnOrderInitialCreationCheck(Order parentOrder, OrderDTO orderDTO, Order order, Collection collection) {
		// A return order (type compared case-insensitively) may not carry more items than its
		// parent, e.g. parent 2 items and request 3 is rejected; other types skip this rule.
		if (orderDTO.getOrderitems().length > parentOrder.getOrderitems().length && order.getOrderinfo().getOrdertype() != null
				&& order.getOrderinfo().getOrdertype().equalsIgnoreCase("Return")) {
			throw new OmsServiceException(ResponseCode.ORDER_CHILD_SIZE_SHOULD_BE_LESS_THAN_PARENT);
		}
		
		// A parent order id is mandatory; without it the else branch at the end rejects the
		// request.
		if (orderDTO.getOrderinfo().getParentorderid() != null && !orderDTO.getOrderinfo().getParentorderid().isEmpty()) {
	
			// Statuses a parent item may hold for a return to be created, read from the collection
			// configuration.
			List<String> collectionPropAllowedStatus = getCollectionPropAllowedStatus(collection);
			boolean isParentItemsFullyReturned = false;
			boolean isFulfilmentInfoAvailable = true;
			int nOfItemHasreturnTypeTrue = 0;
			int nOfItemHasreturnTypeFalse = 0;
			String orderType = order.getOrderinfo().getOrdertype();
			
			for (OrderItem orderItem : order.getOrderitems()) {
				if (orderItem.isReturnType()) {
					// The flag is fed back in and can only turn false, so one item without a
					// return address marks the whole order.
					isFulfilmentInfoAvailable = checkForReturnAddress(orderType, orderItem, isFulfilmentInfoAvailable);

					returnOrderInitialValidations(order, orderItem);

					// Once a parent item is found in a return status the flag stays true for the
					// rest of the loop, because it is passed back in and only ever set to true.
					isParentItemsFullyReturned = checkForReturnAcceptedStatus(parentOrder,
							isParentItemsFullyReturned, orderItem, collectionPropAllowedStatus);

					// After that, the parent-child relation check is skipped for this and every
					// later item.
					if (!isParentItemsFullyReturned) {
						nOfItemHasreturnTypeTrue = validateParentAndChildrenRelation(parentOrder,
								orderItem, nOfItemHasreturnTypeTrue);
						
					}
				} else {
					// Non-return items are checked for a negative total and counted for the
					// order-type rules.
					checkOrderValues(orderItem, order.getOrderinfo().getOrdertype());
					nOfItemHasreturnTypeFalse++;
				}
			}
			if (!isFulfilmentInfoAvailable) {
				// Missing item-level return addresses are tolerated when the order-level
				// fulfilment info has one.
				if (checkOrderLevelFulfilmentInfo(order)) {
					throw new OmsServiceException(ResponseCode.FULFILMENT_INFO_RETURN_ADDRESS_NOT_FOUND);
				}
			}
			if (isParentItemsFullyReturned) {
				// Rejection waits until all items have passed their own checks.
				throw new OmsServiceException(ResponseCode.ORDER_UNABLE_TO_CREATE);
			}

			validateReturnReplaceCorrectionOrders(orderDTO, nOfItemHasreturnTypeTrue,
					nOfItemHasreturnTypeFalse);
			getAndAddOrderTransaction(order);
			// Builds a patch putting the order's items in "Return_Submitted" and checks it against
			// the parent's cancel/return rules.
			PatchOrderRequest patchOrderRequest = OrderProcessUtil.constructPatchFields(order, "Return_Submitted");
			StatusValidationUtils.validateCancelorRetrun(parentOrder, patchOrderRequest);
		} else {
			throw new OmsServiceException(ResponseCode.ORDER_CHILD_PARENT_ORDER_ID_MANDATORY);
		}
	}

	/**
	 * Sums totalsale, tax and other charges including tax across all math entries. For example,
	 * -10, -1 and 0 give -11, which fails: "Default" orders get one code and every other type
	 * another. A zero total passes.
	 */
	public void checkOrderValues(OrderItem orderItem, String orderType) {
		BigDecimal totalValue = BigDecimal.ZERO;

		for (com.renvazo.oms.model.entity.order.Math math : orderItem.getMath()) {
			BigDecimal otherChargesIncludingTax = OrderHelperExtended
					.getOtherChargesIncludingTax(math.getOtherChargesIncludingTax());

			totalValue = totalValue.add(math.getTotalsale()).add(math.getTax()).add(otherChargesIncludingTax);
		}

		if (totalValue.signum() < 0) {
			if(orderType.equals("Default")) {
				throw new OmsServiceException(ResponseCode.CREATING_ORDER_SHOULD_NOT_NEGATIVE_FOR_RETURN_TYPE_FALSE);
			}else {
				throw new OmsServiceException(ResponseCode.ORDER_UNABLE_TO_CREATE_RETURN_TYPE_SHOULD_BE_TRUE);
			}
		}
	}

	/**
	 * Only "Return" and "Exchange" (case-sensitive) require an item-level return address; other
	 * types return the flag unchanged.
	 */
	private static boolean checkForReturnAddress(String orderType, OrderItem orderItem,
			boolean isFulfilmentInfoAvailable) {
		if (orderType.equals("Return") || orderType.equals("Exchange")) {
			isFulfilmentInfoAvailable = checkOrderItemLevelFulfilmentInfo(orderItem, isFulfilmentInfoAvailable);
		}
		return isFulfilmentInfoAvailable;
	}

	/**
	 * True when details, fulfilment info or its return address is missing.
	 */
	private static boolean checkOrderLevelFulfilmentInfo(Order order) {
		return order.getOrderdetails() == null
				|| (order.getOrderdetails().getFulfilmentinfo() == null)
				|| (order.getOrderdetails().getFulfilmentinfo() != null
						&& order.getOrderdetails().getFulfilmentinfo().getReturnaddress() == null);
	}

	/**
	 * Sets the flag false when the item lacks fulfilment info or a return address, and never sets
	 * it true.
	 */
	private static boolean checkOrderItemLevelFulfilmentInfo(OrderItem orderItem,
			boolean isFulfilmentInfoAvailable) {
		if ((orderItem.getFulfilmentinfo() == null || (orderItem.getFulfilmentinfo() != null
				&& orderItem.getFulfilmentinfo().getReturnaddress() == null))) {
			isFulfilmentInfoAvailable = false;
		}
		return isFulfilmentInfoAvailable;
	}

	/**
	 * Return orders may contain no non-return items. Replace and Correction orders need at least
	 * one of each kind, e.g. Replace with 2 return and 0 other items is rejected. Other types
	 * pass.
	 */
	private static void validateReturnReplaceCorrectionOrders(OrderDTO orderDTO, int nOfItemHasreturnTypeTrue,
			int nOfItemHasreturnTypeFalse) {
		
		boolean isOrderTypeNotNull = orderDTO.getOrderinfo() != null && orderDTO.getOrderinfo().getOrdertype() != null;
		boolean isOrderTypeReturn = isOrderTypeNotNull && orderDTO.getOrderinfo().getOrdertype().equals("Return");
		boolean isOrderTypeReplaceOrReturn = isOrderTypeNotNull
				&& (orderDTO.getOrderinfo().getOrdertype().equals("Replace")
				|| orderDTO.getOrderinfo().getOrdertype().equals("Correction"));
		
		if (isOrderTypeNotNull && isOrderTypeReturn
				&& nOfItemHasreturnTypeFalse > 0) {
			throw new OmsServiceException(ResponseCode.ORDER_UNABLE_TO_CREATE_RETURN_TYPE_SHOULD_BE_TRUE);
		}
		
		if (isOrderTypeNotNull 
				&& isOrderTypeReplaceOrReturn
				&& (nOfItemHasreturnTypeFalse <= 0
						|| nOfItemHasreturnTypeTrue <= 0)) {
			throw new OmsServiceException(ResponseCode.ORDER_UNABLE_TO_CREATE_RETURN_TYPE_SHOULD_BE_ATLEAST_TRUE_AND_FALSE_ONCE);
		}
	}

	/**
	 * Takes the first parent item matching both the child's parent item id and its parent line id.
	 * It throws a mismatch when none matches, then checks that item's status and quantity.
	 */
	private static boolean checkForReturnAcceptedStatus(Order parentOrder,
			boolean isParentItemsFullyReturned, OrderItem orderItem, List<String> collectionPropStatus) {
		

		List<OrderItem> parentOrderItems = new ArrayList<>();
		boolean isItemsMatched = false;
		for (OrderItem parentItem : parentOrder.getOrderitems()) {
			if (parentItem.getId().equals(orderItem.getParentItemId())) {
				// The parent line id string is parsed as a long, so a non-numeric value throws
				// NumberFormatException.
				if (parentItem.getLineid() == Long.parseLong(orderItem.getParentLineId())) {
					isItemsMatched = true;
				} else {
					isItemsMatched = false;
				}
			}else {
				isItemsMatched = false;
			}
			if (isItemsMatched) {
				parentOrderItems.add(parentItem);
				break;
			}
		}
		if (!isItemsMatched) {
			throw new OmsServiceException(ResponseCode.ORDER_PARENT_ITEM_ID_RETURN_ORDER_ITEM_ID_MISMATCH);
		}
		isParentItemsFullyReturned = checkForShippedAndReturnedStatus(parentOrderItems,
				isParentItemsFullyReturned, collectionPropStatus, orderItem);

		return isParentItemsFullyReturned;
	}

	/**
	 * A parent in one of the four return statuses sets the flag; otherwise its status must appear
	 * in the collection list. Independently, the child quantity may not exceed the parent
	 * quantity, e.g. parent 3 and child 4 is rejected.
	 */
	private static boolean checkForShippedAndReturnedStatus(List<OrderItem> parentOrderItems,
			boolean isParentItemsFullyReturned, List<String> collectionPropStatus, OrderItem childOrderItem) {
		
		int quantity = 0;
		if (!parentOrderItems.isEmpty()) {
			for (OrderItem parentOrderItemReturn : parentOrderItems) {

				if (parentOrderItemReturn.getStatus().equals("Return_Submitted")
						|| parentOrderItemReturn.getStatus().equals("Return_Accepted")
						|| parentOrderItemReturn.getStatus().equals("Return_Refunded")
						|| parentOrderItemReturn.getStatus().equals("Return_Collected")) {
					isParentItemsFullyReturned = true;
				} 
				// The flag comes in from earlier items, so once true the collection status check
				// is skipped.
				if(!isParentItemsFullyReturned) {
					
					
					if (!collectionPropStatus.contains(parentOrderItemReturn.getStatus())) {
						throw new OmsServiceException(ResponseCode.ORDER_NOT_SHIPPED_UNABLE_TO_CREATE);
					}
				}
				
				quantity = quantity + parentOrderItemReturn.getQuantity();
			}
			if(childOrderItem.getQuantity() > quantity) {
				throw new OmsServiceException(ResponseCode.MISMATCH_CHILD_ORDER_CREATE_QUANTITY);
			}
		}
		return isParentItemsFullyReturned;
	}

	/**
	 * This method is used to validate the mandatory fields for return order
	 * creation.
	 * 
	 * @param order
	 * @param orderItem
	 */
	private static void returnOrderInitialValidations(Order order, OrderItem orderItem) {
		
		// Run per return item, so each item's parent item id must appear as some transaction's
		// order item id.
		validateTransactions(order.getTransactions(), orderItem);

		// Always true here, since the only caller passes return-type items.
		if (orderItem.isReturnType()) {
			if (orderItem.getParentItemId() == null) {
				throw new OmsServiceException(ResponseCode.ORDER_CHILD_PARENT_ITEM_ID_MANDATORY);
			}
		}

		// Required because matching code later parses it as a long.
		if (orderItem.getParentLineId() == null) {
			throw new OmsServiceException(ResponseCode.ORDER_CHILD_PARENT_LINE_ID_MANDATORY);
		}

	}

	/**
	 * A null array is rejected. Each entry needs a code or a message and an order item id, and
	 * some entry must target the item's parent item id. For example, transactions for A and B
	 * accept parent B but reject parent C.
	 */
	private static void validateTransactions(OrderTransaction[] transactions, OrderItem orderItem) {
		if (transactions != null) {
			for (OrderTransaction trans : transactions) {
				if ((trans.getResponsecode() == null || trans.getResponsecode().isEmpty())
						&& (trans.getResponsemessage() == null || trans.getResponsemessage().isEmpty())) {
					throw new OmsServiceException(ResponseCode.REASONCODE_REASONMESSAGE_MANDATORY);
				}

				if (trans.getOrderitemid() == null || trans.getOrderitemid().isEmpty()) {
					throw new OmsServiceException(ResponseCode.RETURN_ORDER_ORDERITEM_MANDATORY);
				}
			}
			Optional<OrderTransaction> orderTransaction = ServiceUtil.toStream(transactions)
					.filter(p -> p.getOrderitemid().equals(orderItem.getParentItemId())).findFirst();
			if (!orderTransaction.isPresent()) {
				throw new OmsServiceException(ResponseCode.RETURN_ORDER_ORDERITEM_MISMATCH_TRANSACTIONS);
			}
		} else {
			throw new OmsServiceException(ResponseCode.RETURN_ORDER_TRANSACTIONS_MANDATORY);
		}
	}
	
	
	/**
	 * Returns an empty list when there is no parent. A non-"Default" order in a return-phase
	 * status has its own items transitioned. Otherwise the parent's items are split or
	 * transitioned.
	 */
	public  List<OrderItem> spiltforChildOrder(Order order, OrderItemPatchDTO patchitemdto, DelegateExecution execution, String []nextPossiblestatus, String processStatus, Order parentOrder) {
		List<OrderItem> splitForCancelOrReturn = new ArrayList<>();
		if(parentOrder != null) {
			if (!order.getOrderinfo().getOrdertype().equals("Default") && checkSplitOrderStatus(processStatus)) {

				splitForCancelOrReturn = updateChildOrderStatusForReturn(patchitemdto,
						nextPossiblestatus, OrderProcessUtil.getDisplayStatus(execution,
								patchitemdto.getStatus()),
								order, parentOrder, processStatus);

			} else {
				splitForCancelOrReturn = splitForReturnTypeOrder(patchitemdto,
						nextPossiblestatus, OrderProcessUtil.getDisplayStatus(execution,
								patchitemdto.getStatus()),
						order, parentOrder);
			}
		}
		return splitForCancelOrReturn;
	}

	/**
	 * Runs only when the patch transitioned something, then re-derives the parent state for each
	 * child item.
	 */
	public void updateParentOrder(List<OrderItem> splitForCancelOrReturn, Order order, Order parentOrder, String processStatus) {
		if(!splitForCancelOrReturn.isEmpty()) {
			for(OrderItem oi :  order.getOrderitems()) {
				updateParentOrderStatus(oi, parentOrder, processStatus);
			}
		}
	}
	

	private static boolean checkSplitOrderStatus(String processStatus) {
		return processStatus.equals("Return_Accepted") || processStatus.equals("Return_Refunded")
				||processStatus.equals("Return_Collected")
				||processStatus.equals("Return_Refunded_Pending");
	}

	/**
	 * Walks the child items that can move to the requested status, taking min(remaining, item
	 * quantity). An item transitions only if it is return-type, is the patched id and is fully
	 * consumed. For example, requesting 2 of an item of 3 gives 2, so nothing transitions but 2 is
	 * counted and the loop stops.
	 */
	private List<OrderItem> updateChildOrderStatusForReturn(OrderItemPatchDTO orderItemPatch, String[] nextPossibleStatus,
			String displayStatus, Order order, Order parentOrder, String processStatus) {
		LOGGER.debug("-- >> updateChildOrderStatusForReturn()");
		String responseCode = orderItemPatch.getReasoncode();
		String orderItemIdReturn = orderItemPatch.getId();
		String nextStatus = orderItemPatch.getStatus();
		Integer qtyToReturn = orderItemPatch.getQuantity();
		List<OrderItem> mapReturns = new ArrayList<>();

		int totalQtySelected = 0;
		String workItem = orderItemPatch.getStatus();
		String responseMessage = orderItemPatch.getReasonmessage();
		for (OrderItem oi : order.getOrderitems()) {
			if (order.canTransition(oi.getNextstatus(), nextStatus)) {
				
				int qty = Math.min(qtyToReturn - totalQtySelected, oi.getQuantity());
				if(oi.isReturnType() && oi.getQuantity() == qty && oi.getId().equals(orderItemIdReturn)) {
					createTransitionForReturn(responseCode,
							responseMessage, workItem, nextStatus, oi, order);
					transitionStateForReturnOrderItem(nextStatus, nextPossibleStatus, oi, displayStatus, 
							order,
							null);
					mapReturns.add(oi);
				}
				// Called for every transitionable item; updateParentOrderStatus applies its own
				// return-type and status filter.
				updateParentOrderStatus(oi, parentOrder, processStatus);
				
				// Only the patched id counts toward the requested quantity.
				if (oi.getId().equals(orderItemIdReturn)) {
					totalQtySelected += qty;
				}
				if (totalQtySelected == qtyToReturn) {
					break;
				}
			}
		}
		LOGGER.debug("-- << updateChildOrderStatusForReturn()");
		return mapReturns;
	}

	/**
	 * Walks parent items matching the patched id (sku id is passed as null) that can move to the
	 * status. A partial quantity is split off into a new item; a full quantity transitions the
	 * item itself. In both cases, child return items for that parent id with exactly that quantity
	 * get a transaction and a transition.
	 */
	public List<OrderItem> splitForReturnTypeOrder(OrderItemPatchDTO orderItemPatch,
			String[] nextPossibleStatus, String displayStatus, Order order, Order parentOrder) {
		LOGGER.debug("-- >> splitForReturnTypeOrder()");

		List<OrderItem> mapReturns = new ArrayList<>();
		int totalQtySelected = 0;
		String skuIdReturn = null;
		String orderItemIdReturn = orderItemPatch.getId();
		String workItem = orderItemPatch.getStatus();
		String responseMessage = orderItemPatch.getReasonmessage();
		Integer qtyToReturn = orderItemPatch.getQuantity();
		String responseCode = orderItemPatch.getReasoncode();
		String nextStatus = orderItemPatch.getStatus();

		for (OrderItem oi : parentOrder.getOrderitems()) {

			if (parentOrder.validateOrderItemUsingIdSkuid(orderItemIdReturn, skuIdReturn, oi)) {

				if (parentOrder.canTransition(oi.getNextstatus(), nextStatus)) {
					int qty = Math.min(qtyToReturn - totalQtySelected, oi.getQuantity());
					if (qty != oi.getQuantity()) {
						OrderTransaction trans = parentOrder.createTransaction(TransactionType.ORDERITEMSPLIT, workItem,
								oi.getStatus(), nextStatus, oi.getId(), responseCode, responseMessage);
						OrderItem newOi = oi.splitOrderItem(qty);
						// Computed before addOrderItem, so it is one past the current count, e.g.
						// 3 items gives 4, and it goes to the original item, not the new one.
						int newLineId = parentOrder.getOrderitems().length + 1;
						oi.setLineid(newLineId);
						parentOrder.addOrderItem(newOi, trans);
						parentOrder.transitionStateForItem(responseCode, responseMessage, workItem, nextStatus,
								nextPossibleStatus, newOi, displayStatus);
						
						// Children are matched by the original item's id and the split quantity,
						// e.g. a parent of 5 with 2 requested matches children of quantity 2.
						ServiceUtil.toStream(order.getOrderitems())
						.filter(p -> p.isReturnType() 
								&& p.getParentItemId().equals(oi.getId())
								&&p.getQuantity() == qty)
								.forEach(f -> {
									createTransitionForReturn(responseCode,
											responseMessage, workItem, nextStatus, f, order);
									transitionStateForReturnOrderItem(nextStatus, nextPossibleStatus, f, displayStatus, 
											order,
											parentOrder);
									mapReturns.add(f);
								});
						
					} else {
						parentOrder.transitionStateForItem(responseCode, responseMessage, workItem, nextStatus,
								nextPossibleStatus, oi, displayStatus);
						
						ServiceUtil.toStream(order.getOrderitems())
						.filter(p -> p.isReturnType() 
								&& p.getParentItemId().equals(oi.getId())
								&&p.getQuantity() == qty)
								.forEach(f -> {
									createTransitionForReturn(responseCode,
											responseMessage, workItem, nextStatus, f, order);
									transitionStateForReturnOrderItem(nextStatus, nextPossibleStatus, f, displayStatus, 
											order,
											parentOrder);
									mapReturns.add(f);
								});
					}

					// Counted only for matching transitionable items; reaching the requested total
					// ends the walk.
					totalQtySelected += qty;

					if (totalQtySelected == qtyToReturn) {
						break;
					}
				}
			}
		}
		LOGGER.debug("-- << splitForReturnTypeOrder()");
		return mapReturns;
	}
	
	/**
	 * The callers run this before transitionStateForReturnOrderItem, so the recorded from-status
	 * is the item's status before the change.
	 */
	public void createTransitionForReturn(String responseCode,
			String responseMessage, String workItem, String nextStatus, OrderItem f, Order order) {
		OrderTransaction trans = order.createTransaction(TransactionType.FULFILMENTUPDATE, workItem,
				f.getStatus(), nextStatus, f.getId(), responseCode, responseMessage);
		order.addTransaction(trans);
	}

	/**
	 * Sets the item's fulfilment and display status, and marks it return-type on "Return" orders.
	 * It then derives order status, next statuses and allowed patch fields, from the parent's
	 * rules when a parent is given.
	 */
	public void transitionStateForReturnOrderItem(String nextState,
			String[] nextPossibleStates, OrderItem oi, String displayStatus, Order order,
			Order parentOrder) {
		LOGGER.debug("-- >> transitionStateForReturnOrderItem()");
		
		if(order.getOrderinfo().getOrdertype().equals("Return")) {
			oi.setReturnType(true);
		}
		oi.setFulfilmentstatus(nextState, nextPossibleStates);
		oi.setDisplaystatus(displayStatus);
		// With no parent, status comes from the order's own items and next statuses are the passed
		// states; with a parent, deletability is also set.
		if(parentOrder == null) {
			order.setStatus(order.getOrderStatus(order.getOrderitems()));
			order.setNextstatus(nextPossibleStates);
		}else {

			order.getOrderinfo().setDeletable(parentOrder.canDeleteOrder(order.getOrderitems()));
			order.setStatus(parentOrder.getOrderStatus(order.getOrderitems()));
			order.setNextstatus(parentOrder.getOrderNextStatus(order.getOrderitems()));
		}
		

		// Allowed patch fields are cleared when no next status remains, and recomputed only when
		// the parent has some; otherwise they are left unchanged.
		if (order.getNextstatus() == null || order.getNextstatus().length == 0) {
			order.setAllowedPatchFields(null);
		} else {
			if ((parentOrder != null
					&& (parentOrder.getAllowedPatchFields() != null && parentOrder.getAllowedPatchFields().length > 0))) {
				AllowedPatchFields[] allowPatch = OrderProcessUtil.allowedPatchFieldsforOrder(order.getAllowedPatchFields(), parentOrder);
				order.setAllowedPatchFields(allowPatch);
			}
		}

		// Same rule at item level: cleared without next statuses, recomputed only from an existing
		// non-empty set.
		if (oi.getNextstatus() == null || oi.getNextstatus().length == 0) {

			oi.setAllowedPatchFields(null);
		} else {
			if ((oi.getAllowedPatchFields() != null && oi.getAllowedPatchFields().length > 0)) {
				OrderProcessUtil.allowedPathFieldForItem(oi.getAllowedPatchFields(), oi);
			}
		}
		LOGGER.debug("-- << transitionStateForReturnOrderItem()");
	}

	/**
	 * For each patched item, lets the order split or transition its items and appends the results
	 * to the caller's two lists, which serve as the outputs.
	 */
	public static void splitForCancelOrReturn(DelegateExecution execution, OrderProcessData orderProcessData, Order order,
			PatchOrderRequest patchOrderRequest, List<OrderItem> itemsPatched, 
			List<OrderItem> mapReturns) {
		

		for (OrderItemPatchDTO patchitemdto : patchOrderRequest.getOrderPatchDTO().getOrderItemPatchDTO()) {

			List<OrderItem> splitForCancelOrReturn = order.splitForCancelOrReturn(patchitemdto,
					orderProcessData.getNextPossibleStates(), OrderProcessUtil.getDisplayStatus(execution, patchitemdto.getStatus()));
			mapReturns.addAll(splitForCancelOrReturn);
			itemsPatched.addAll(OrderProcessUtil.getPatchedOrderItems(patchitemdto, splitForCancelOrReturn));
		}
	}

	/**
	 * For a return-type child whose status equals processStatus, clears the next statuses of the
	 * parent item with the same id and line id. It then recomputes the parent order's status and
	 * next statuses; otherwise nothing changes.
	 */
	public void updateParentOrderStatus(OrderItem oi, Order parentOrder, String processStatus) {
		if(oi.isReturnType()) {
			ServiceUtil.toStream(parentOrder.getOrderitems())
			.filter(p -> p.getId().equals(oi.getParentItemId())
					&& p.getLineid() == Long.parseLong(oi.getParentLineId())
					&&oi.getStatus().equals(processStatus))
			
			.forEach(f -> {
				f.setNextstatus(null);
				parentOrder.setStatus(parentOrder.getOrderStatus(parentOrder.getOrderitems()));
				parentOrder.setNextstatus(parentOrder.getOrderNextStatus(parentOrder.getOrderitems()));
				
			});
		}
	}
}
