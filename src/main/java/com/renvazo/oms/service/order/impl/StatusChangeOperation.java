/*
 * Checks and applies a patch that moves a whole order, or some of its items, to a new status, then
 * hands the step on as a queued task-complete message. validate() checks the requested status
 * against the order's allowed next statuses, or checks each item's status and quantity against the
 * order's lines, and requires a user task that permits that status. process() finds that user task
 * again and may run a validator class named by the task. It then checks the caller's role access,
 * takes the task's first task id, stamps the order, releases its lock and sends the message. The
 * UserTaskInfo held in the order is shared state: each successful process() removes one task id
 * from it.
 */
package com.renvazo.oms.service.order.impl;

import com.renvazo.core.event.Message;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.order.OrderItemPatchDTO;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.entity.order.UserTaskInfo;
import com.renvazo.oms.model.request.order.PatchOrderRequest;
import com.renvazo.oms.service.order.OrderHelperServices;
import com.renvazo.oms.util.ServiceUtil;
import com.renvazo.oms.util.StatusValidationUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 
 * This class is responsible for  updating the status of the order
 * 		
 *
 */

@Component
public class StatusChangeOperation  extends OrderHelperServices implements IPatchStrategy{
	private static final Logger LOGGER = LoggerFactory.getLogger(StatusChangeOperation.class);
		
	@Override
	public void process(Order order, PatchOrderRequest orderRequest, Collection collection) {
		LOGGER.debug("-- >> statusChangeOperation process()");
		UserTaskInfo userTskInfo=findUserInfo(order.getOrderprocessinfo().getUsertaskinfo(),orderRequest);
		StatusValidationUtils.validateCancelorRetrun(order, orderRequest);
		// The validator is loaded by class name and built through its no-arg constructor. A false
		// result rejects the patch with INVALID_INPUT_FIELDS. Lookup or instantiation failures are
		// only logged, so processing then goes on without that check.
		if(userTskInfo!=null && userTskInfo.getValidationclass()!=null&&!userTskInfo.getValidationclass().isEmpty()) {
			IPatchValStrategy iPatchValStrategy;
			try {
				iPatchValStrategy=(IPatchValStrategy)Class.forName(userTskInfo.getValidationclass()).newInstance();
				if(iPatchValStrategy!=null && !iPatchValStrategy.validate(order, orderRequest)) {
					throw new OmsServiceException(ResponseCode.INVALID_INPUT_FIELDS ,orderRequest.getOrderId());
				}
			} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
				LOGGER.info("OMS Error", e);
			}	
		}
		// Guest orders are checked against the guest user id instead of the registered user id.
		if(!order.getUsertracking().isGuestuser()) {
			hasAccessForUserTask(collection,userTskInfo,order.getUsertracking().getUserid());
		}else {
			hasAccessForUserTask(collection,userTskInfo,order.getUsertracking().getGuestuserid());
		}
		/*
		 * Based on the user information from UserTaskInfo, continuing the user task.
		 */
		triggerCamundaProcess(order,orderRequest,userTskInfo);
		LOGGER.debug("-- << statusChangeOperation process()");
	}

	@Override
	public boolean validate(Order order, PatchOrderRequest orderRequest, Collection collection) {
		LOGGER.debug("-- >> statusChangeOperation validate()");
		try {
			// If neither an order-level status nor an item list is given, nothing is checked and
			// validate() still returns true.
			if(orderRequest.getOrderPatchDTO().getStatus()!=null || orderRequest.getOrderPatchDTO().getOrderItemPatchDTO()!=null) {
				statusPatchrequest(orderRequest,order);
			}
		}catch (OmsServiceException e) {
			LOGGER.info("OMS Error", e);
			// The exception is rethrown with only its response code, so the order id from the
			// original exception is not carried on.
			throw new OmsServiceException(e.getResponseCode());
		}
		LOGGER.debug("-- << statusChangeOperation validate()");
		return true;
	}
	
	/*
	 * @PatchtheRequest status Information along with @order to identify, which one is allowed
	 */
	private static void statusPatchrequest(PatchOrderRequest orderRequest,Order order) {
		LOGGER.debug("-- >> statusPatchrequest()");
		// An order needs at least one user task before any status change is allowed; otherwise the
		// result is FORBIDDEN.
		if(order.getOrderprocessinfo()!=null && order.getOrderprocessinfo().getUsertaskinfo()!=null && order.getOrderprocessinfo().getUsertaskinfo().length>0) {
			// Status validation runs before the user task lookup, so a status mismatch is reported
			// ahead of FORBIDDEN.
			statusValidation(order,orderRequest);
			UserTaskInfo userTskInfo=findUserInfo(order.getOrderprocessinfo().getUsertaskinfo(),orderRequest);
			if(userTskInfo==null) {
				LOGGER.error("statusPatchrequest -> userTskInfo ->  FORBIDDEN error");
				throw new OmsServiceException(ResponseCode.FORBIDDEN, orderRequest.getOrderId());
			}
		}else {
			LOGGER.error("statusPatchrequest -> order.getOrderprocessinfo().getUsertaskinfo() -> FORBIDDEN error");
			throw new OmsServiceException(ResponseCode.FORBIDDEN, orderRequest.getOrderId());
		}	
		LOGGER.debug("-- << statusPatchrequest()");
	}
	
	/*
	 * @Return the User role contains any particular role or not. If not throws exception 
	 */
	
	@SuppressWarnings("unlikely-arg-type")
	private boolean hasAccessForUserTask(Collection collection, UserTaskInfo taskInfo, String userId) {
		LOGGER.debug("-- >> statusChangeOperation hasAccessForUserTask()");
		boolean hasAccess = false;
		// Access is granted outright unless authHelper.isUser is true for the collection. In that
		// case, access is also granted when the task allows self access and the caller is the self
		// user. Otherwise only a caller who is not the self user can pass, through the role check,
		// and only if the task lists roles.
		if(authHelper.isUser(collection.getId()) && (!taskInfo.isHasselfuseraccess() || !authHelper.isSelfUser(userId))) {			
			if (!authHelper.isSelfUser(userId) && taskInfo.getRoles() != null && !taskInfo.getRoles().isEmpty()) {			
				hasAccess = hasAccessForUser(collection, taskInfo);				
			}
		} else {
			hasAccess = true;
		}
		if(!hasAccess){
			LOGGER.error("hasAccessForUserTask FORBIDDEN error");
			throw new OmsServiceException(ResponseCode.FORBIDDEN);
		}
		LOGGER.debug("-- >> statusChangeOperation hasAccessForUserTask()");
		// When this returns, the result is true, because a false result has already thrown
		// FORBIDDEN.
		return hasAccess;
	}
	
	/*
	 *Checking the Taskinfo roles is valid or not. 
	 *@Return the value true or false
	 */
	private boolean hasAccessForUser(Collection collection, UserTaskInfo taskInfo) {
		LOGGER.debug("-- >> statusChangeOperation hasAccessForUser()");
		boolean hasAccess = false;
		if (taskInfo.getRoles() != null) {
			// Roles are tried in list order, and the first one the caller holds for the
			// collection's business grants access.
			for (int i = 0; i < taskInfo.getRoles().size(); i++) {
				if ((authHelper.hasRoleForBusinessById(taskInfo.getRoles().get(i), collection.getBusinessId()))) {
					hasAccess = true;
					break;
				}
			}
		}
		LOGGER.debug("-- << statusChangeOperation hasAccessForUser()");
		return hasAccess;
	}
	
	/*
	 *Private helper that checks whether every value of requestSet is contained in the given array.
	 *@return true or false 
	 */

	private static boolean compareTwoArray(Set<String> requestSet ,String[] s1) {
		LOGGER.debug("-- >> statusChangeOperation compareTwoArray()");
		// Duplicates in the array collapse in the set. An empty requestSet leaves contains true.
		Set<String> mySet = new HashSet<String>(Arrays.asList(s1));
		boolean contains = true;
	    for(String value : requestSet){
	        if(!mySet.contains(value)){
	        contains=false;
	        break;
	        }

	    }
	    LOGGER.debug("-- << statusChangeOperation compareTwoArray()");
		return contains;
	    
	}
	

	/*
	 *Identifying the usertaskinfo based on given information. 
	 *return the usertaskinfo details
	 */
	 private static UserTaskInfo findUserInfo(UserTaskInfo[] usertaskinfo, PatchOrderRequest orderRequest) {
		LOGGER.debug("-- >> statusChangeOperation findUserInfo()");
		UserTaskInfo toRet = null;
		// An order-level status takes priority over item statuses. The first task in array order
		// whose next statuses include it is chosen, so the array order decides between overlapping
		// tasks.
		if(orderRequest.getOrderPatchDTO().getStatus()!=null) {
			for (UserTaskInfo usrInfo : usertaskinfo) {
				if (Arrays.stream(usrInfo.getNextstatus()).anyMatch(orderRequest.getOrderPatchDTO().getStatus()::equals)) {
					toRet = usrInfo;
					break;
				}
			}		
		}else {
			toRet = idendifyUserTaskInfoForItem(usertaskinfo,orderRequest);
		}
		LOGGER.debug("-- << statusChangeOperation findUserInfo()");
		return toRet;
	}
	 
	 /*
	  * @Finding the usertaskinfo for @OrderItemPatchDTO based on given information.
	  */
	 private static UserTaskInfo idendifyUserTaskInfoForItem(UserTaskInfo[] usertaskinfo, PatchOrderRequest orderRequest) {
		LOGGER.debug("-- >> idendifyUserTaskInfoForItem()");
		UserTaskInfo toRet = null ;
		Set<String> requestSet = new HashSet<>();
		// This collects the distinct item statuses. For example, items [SHIPPED, SHIPPED,
		// DELIVERED] give {SHIPPED, DELIVERED}, and a task then matches only if it allows
		// item-level processing and lists both statuses.
		for(OrderItemPatchDTO itemPatchDto : orderRequest.getOrderPatchDTO().getOrderItemPatchDTO()) {
			if(!requestSet.contains(itemPatchDto.getStatus())) {
				requestSet.add(itemPatchDto.getStatus());
			}
		}
		for(UserTaskInfo usrInfo : usertaskinfo) {
			if(usrInfo.isHasitemlevelprocessallowed() && compareTwoArray(requestSet, usrInfo.getNextstatus())) {
				toRet = usrInfo;
				break;
			}
		}	
		LOGGER.debug("-- << idendifyUserTaskInfoForItem()");
		return toRet;
	}
	
	/*
	 * helper method to validate the status provided in Order and Patch request.
	 */
	private static void statusValidation(Order order, PatchOrderRequest patchOrderRequest) {
		LOGGER.debug("-- >> statusChangeOperation statusValidation()");
			if(patchOrderRequest.getOrderPatchDTO().getStatus()!=null){
				// When the order has no next statuses, or an empty array, any requested status
				// passes this check.
				if(order.getNextstatus()!=null && order.getNextstatus().length>0) {
					if(!Arrays.stream(order.getNextstatus()).anyMatch(patchOrderRequest.getOrderPatchDTO().getStatus()::equals)) {
						throw new OmsServiceException(ResponseCode.STATUS_DOESNT_MATCH);
					}
				}
			}else{
				validateOrderItemPatchForStatusOperation(order,patchOrderRequest);
			}
		LOGGER.debug("-- << statusChangeOperation statusValidation()");
	}
	
	/*
	 * validate the patch order item and within that verify the status,quantity for corresponding orderitems. If it's not matching then 
	 * throws exception.
	 */
	private static void validateOrderItemPatchForStatusOperation(Order order, PatchOrderRequest patchOrderRequest) {
		LOGGER.debug("-- >> validateOrderItemPatchForStatusOperation()");
		// Patch entries are grouped by item id and matched to order lines with the same id. An id
		// that is absent from the order fails with PATCH_ORDERITEM_NOT_FOUND.
		final Map<String, List<OrderItem>> orderitemsGroup = ServiceUtil.groupBy(order.getOrderitems(), OrderItem::getId);
		final Map<String, List<OrderItemPatchDTO>> patchOrderitemsGroup = ServiceUtil.groupBy(patchOrderRequest.getOrderPatchDTO().getOrderItemPatchDTO(), OrderItemPatchDTO::getId);
		patchOrderitemsGroup.forEach((String orderitemid, List<OrderItemPatchDTO> orderitemdto) -> {
			if (orderitemsGroup != null && orderitemsGroup.containsKey(orderitemid)) {
				validateOrderItemPatchWithQtyAndStatus(orderitemsGroup, orderitemid, orderitemdto);
			} else {
				throw new OmsServiceException(ResponseCode.PATCH_ORDERITEM_NOT_FOUND);
			}
		});
		LOGGER.debug("-- << validateOrderItemPatchForStatusOperation()");
	}

	
	
	/*
	 * Validating the orderitem along with their status and quantity for corresponding orderitemId from the patch orderitem
	 * is same or not. 
	 */
	private static void validateOrderItemPatchWithQtyAndStatus(Map<String, List<OrderItem>> orderitemsGroup,String orderitemid, List<OrderItemPatchDTO> orderitemdto) {
		LOGGER.debug("-- >> validateOrderItemPatchWithQtyAndStatus()");
		// Several entries for one item id are rejected only when all of them carry the same
		// status. Two CANCELLED entries throw, while CANCELLED plus RETURNED are allowed through.
		if (orderitemdto.size() > 1 && orderitemdto.stream().allMatch(oi -> oi.getStatus().equals(orderitemdto.get(0).getStatus()))) {
			throw new OmsServiceException(ResponseCode.DUPLICATE_ORDERITEM_PATCH_STATUS);
		}
		
		orderitemdto.forEach(oi -> {
			// For each patch entry, the quantities of the order lines with that id whose next
			// statuses include the requested status are summed. Lines of 2 and 3 that both allow
			// CANCELLED give 5, so a request for 4 passes and a request for 6 fails.
			int quantityOi = 0;
			for (OrderItem orderitem : orderitemsGroup.get(orderitemid)) {
				if (oi.getStatus() != null) {
					if (orderitem.getNextstatus() != null && orderitem.getNextstatus().length > 0) {
						if (Arrays.stream(orderitem.getNextstatus()).anyMatch(oi.getStatus()::equals)) {
							quantityOi += orderitem.getQuantity();
						}
					}
				}
			}
			// A sum of zero means no line can take that status; this also covers a patch entry
			// with a null status.
			if(quantityOi == 0) {
				throw new OmsServiceException(ResponseCode.STATUS_DOESNT_MATCH);
			}
			if(quantityOi < oi.getQuantity() ) {
				throw new OmsServiceException(ResponseCode.MISMATCH_ORDERITEM_PATCH_QUANTITY);
		}
		});
		LOGGER.debug("-- << validateOrderItemPatchWithQtyAndStatus()");
	}

	private void triggerCamundaProcess(Order order,PatchOrderRequest patchOrderRequest ,UserTaskInfo userTskInfo ) {	
		LOGGER.debug("-- >> triggerCamundaProcess()");	
		// A user task with no task ids cannot be completed, so it is refused with FORBIDDEN.
		if(userTskInfo != null  && !(userTskInfo.getTaskid() == null || userTskInfo.getTaskid().length == 0)) {
			// The first task id is used and the rest shift down. [t1, t2, t3] sends t1 and stores
			// [t2, t3] back on the task object, so the next call on this order uses t2.
			final String taskid = userTskInfo.getTaskid()[0];
			String[] items = new String [userTskInfo.getTaskid().length - 1];
		    System.arraycopy(userTskInfo.getTaskid(), 1, items,0, userTskInfo.getTaskid().length- 1);
		    userTskInfo.setTaskid(items);
		    // The updater and time are set on the order before its lock is released.
		    order.getOrderinfo().setUpdatedby(ServiceUtil.getActingUserIdOrUserIDFromAuth());
			order.getOrderinfo().setUpdatedtime(System.currentTimeMillis());
			getOrderLock.releaseLock(order);		   
			Map<String, Object> messageHeader = new HashMap<>();		
			messageHeader.put("taskId", taskid);
			// The payload is the patch request itself, and the task id travels only in the
			// "taskId" message header.
			messageSender.send(new Message().setMessageType("OrderTaskCompleteEvent").setPayload(patchOrderRequest), null, "oms.order.taskcomplete.queue", null, messageHeader);			
		} else {
			LOGGER.error("triggerCamundaProcess FORBIDDEN error");
			throw new OmsServiceException(ResponseCode.FORBIDDEN); 
		}
		LOGGER.debug("-- << triggerCamundaProcess()");	
	}
}
