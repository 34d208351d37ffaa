/*
 * Base for Camunda task listeners that keep the stored order in step with user-task events. notify
 * locks the order from the tracker variable, lets the subclass process it, then applies the status
 * and patch-field settings from task variables; on the create event it also records a UserTaskInfo
 * and puts the task id on the matching item. Unlike the adapters, an ECommerceException is
 * rethrown after the order is released with true, and the finally block releases it again. Status
 * variable names are built from the event name, so a create event reads createStatus and
 * createNextPossibleStatus.
 */
package com.renvazo.oms.flow;

import com.renvazo.core.ECommerceException;
import com.renvazo.oms.flow.util.OrderProcessFlowService;
import com.renvazo.oms.flow.util.OrderProcessUtil;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.entity.order.OrderProcessInfo;
import com.renvazo.oms.model.entity.order.UserTaskInfo;

import java.util.ArrayList;
import java.util.List;

import org.camunda.bpm.engine.delegate.DelegateTask;
import org.camunda.bpm.engine.delegate.TaskListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public abstract class AbstractOrderProcessFlowListner implements TaskListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractOrderProcessFlowListner.class);
	
	private static final String ROLES = "roles";
	
	private static final String HASITEMLEVELALLOWED = "isItemLevelPatchAllowed";
	
	private static final String HASSELFACCESS = "hasSelfAccess";
	
	private static final String NXTPSTATUS = "allowedStatus";
	
	private static final String CREATPOSSIPLESTS = "createNextPossibleStatus";
	
	private static final String LBL_VALIDATION_CLASS = "classForValidation";
	
	private static final String HASORDERLEVELALLOWEDPATCHFIELD = "allowedPatchFieldsForOrder";

	private static final String HASITEMLEVELALLOWEDPATCHFIELD = "allowedPatchFieldsForItems";

	@Autowired
	private OrderProcessFlowService orderService;

	private void updateStatus(DelegateTask execution, Order order) {
		LOGGER.debug("-- >> AbstractOrderProcessFlowListner updateStatus()");
		String status = execution.getEventName() + "Status";
		String nxtStatus = execution.getEventName() + "NextPossibleStatus";

		// A transition happens only when the status variable is a String and the next-status
		// variable is a List; if the status variable exists but a check fails, only errorMessage
		// is set and the order state is left as it was.
		if (execution.hasVariable(status) && (execution.getVariable(status) instanceof String)
				&& execution.hasVariable(nxtStatus) && execution.getVariable(nxtStatus) instanceof List<?>) {
			String nextPossibleStates[] = ((List<String>) execution.getVariable(nxtStatus)).parallelStream()
					.toArray(String[]::new);
			// The transition is recorded with code 200, message Success and this listener's
			// concrete class name, and the display status is looked up for the new status.
			order.transitionState("200", "Success", this.getClass().getName(), (String) execution.getVariable(status),
					nextPossibleStates,
					OrderProcessUtil.getDisplayStatus(execution, (String) execution.getVariable(status)));
		} else  if (execution.hasVariable(status)){
			String errorMsg=null;
			// A String status means the next-status list is what failed the check; otherwise the
			// status itself has the wrong type.
			if ((execution.getVariable(status) instanceof String)){
				errorMsg="Order next flow status not available";
			}else {
				errorMsg="Order flow status not available";
			}
			execution.setVariable("errorMessage",errorMsg);
		}
		
		// Needs a non-null next-status array on the order. Patch fields come from the variable
		// only when the order has at least one next status; otherwise they are reset to null.
		if (order.getNextstatus().length > 0 && execution.hasVariable(HASORDERLEVELALLOWEDPATCHFIELD)) {
			String allowedPatchFieldsPayload = (String) execution.getVariable(HASORDERLEVELALLOWEDPATCHFIELD);
			order.setAllowedPatchFields(OrderProcessUtil
					.allowedPatchFieldsforOrder(OrderProcessUtil.allowedPatchFields(allowedPatchFieldsPayload), order));
			execution.setVariable(HASORDERLEVELALLOWEDPATCHFIELD, null);

		} else {
			order.setAllowedPatchFields(null);
		}

		// The variable must hold a String; any value other than true, ignoring case, leaves the
		// item patch settings untouched, so the setter below always receives true.
		if (execution.hasVariable(HASITEMLEVELALLOWED)
				&& Boolean.parseBoolean((String) execution.getVariable(HASITEMLEVELALLOWED))) {
			order.setItemLevelPatchAllowed(Boolean.parseBoolean((String) execution.getVariable(HASITEMLEVELALLOWED)));
			if (order.getNextstatus().length > 0 && execution.hasVariable(HASITEMLEVELALLOWEDPATCHFIELD)) {
				String allowedPatchFieldsPayload = (String) execution.getVariable(HASITEMLEVELALLOWEDPATCHFIELD);
				order.setOrderitems(OrderProcessUtil.allowedPatchFieldsforItesms(allowedPatchFieldsPayload, order));
				execution.setVariable(HASITEMLEVELALLOWEDPATCHFIELD, null);
			} else {
				order.setOrderitems(OrderProcessUtil.allowedPatchFieldsEmptyforItesms(order.getOrderitems()));
			}
		}
		LOGGER.debug("-- << AbstractOrderProcessFlowListner updateStatus()");
	}

	public abstract void process(DelegateTask task, Order order);

	@Override
	public void notify(DelegateTask task) {
		LOGGER.debug("-- >> AbstractOrderProcessFlowListner notify()");
		OrderMessageTracker<?> omt = (OrderMessageTracker<?>) task.getVariable("orderMessageTracker");
		// The lock is taken outside try, so a failed lock propagates without any release call.
		Order order = orderService.getLockOrder(omt);
		try {

			// process runs before updateStatus, so the subclass sees the order before this event's
			// transition.
			process(task, order);
			updateStatus(task, order);

			if ("create".equalsIgnoreCase(task.getEventName()))
				setUserTaskInfo(task, order, omt);
		} catch (ECommerceException e) {
			orderService.releaseOrder(order, true);

			throw e;
		}finally{
			orderService.releaseOrder(order);
		}

		LOGGER.debug("-- << AbstractOrderProcessFlowListner notify()");
	}
	
	/**
	 * Roles accept a List or a single String. The two access flags are set only for the String
	 * true, ignoring case. Next statuses come from allowedStatus and fall back to
	 * createNextPossibleStatus only when allowedStatus is absent or not a List.
	 */
	private static void setUserTaskInfo(DelegateTask task, Order order, OrderMessageTracker<?> omt) {

		LOGGER.debug("-- >> AbstractOrderProcessFlowListner setUserTaskInfo()");
		UserTaskInfo userinfo = new UserTaskInfo();
		userinfo.setTaskid(new String[] { task.getId() });

		if (task.hasVariable(ROLES)) {
			List<String> roles = new ArrayList<>();

			if (task.getVariable(ROLES) instanceof List) {
				roles.addAll((List<String>) task.getVariable(ROLES));
			} else if (task.getVariable(ROLES) instanceof String) {
				roles.add((String) task.getVariable(ROLES));
			}

			userinfo.setRoles(roles);

		}

		if (task.hasVariable(HASITEMLEVELALLOWED) && task.getVariable(HASITEMLEVELALLOWED) instanceof String
				&& "true".equalsIgnoreCase((String) task.getVariable(HASITEMLEVELALLOWED))) {
			userinfo.setHasitemlevelprocessallowed(true);

		}

		if (task.hasVariable(HASSELFACCESS) && task.getVariable(HASSELFACCESS) instanceof String
				&& "true".equalsIgnoreCase((String) task.getVariable(HASSELFACCESS))) {
			userinfo.setHasselfuseraccess(true);
		}

		if (task.hasVariable(LBL_VALIDATION_CLASS) && task.getVariable(LBL_VALIDATION_CLASS) instanceof String) {
			userinfo.setValidationclass((String) task.getVariable(LBL_VALIDATION_CLASS));
		}

		if (task.hasVariable(NXTPSTATUS) && task.getVariable(NXTPSTATUS) instanceof List<?>) {
			String nextPossibleStates[] = ((List<String>) task.getVariable(NXTPSTATUS)).parallelStream()
					.toArray(String[]::new);
			userinfo.setNextstatus(nextPossibleStates);
		} else if (task.hasVariable(CREATPOSSIPLESTS) && task.getVariable(CREATPOSSIPLESTS) instanceof List<?>) {
			String nextPossibleStates[] = ((List<String>) task.getVariable(CREATPOSSIPLESTS)).parallelStream()
					.toArray(String[]::new);
			userinfo.setNextstatus(nextPossibleStates);
		}

		// Relies on the order already having an OrderProcessInfo; the same instance is stored
		// back.
		OrderProcessInfo orderPsInfo = order.getOrderprocessinfo();
		orderPsInfo.addUserTaskInfo(userinfo);
		order.setOrderprocessinfo(orderPsInfo);
		assignTaskIdToItem(task, order, omt);
		LOGGER.debug("-- << AbstractOrderProcessFlowListner setUserTaskInfo()");
	}

	private static void assignTaskIdToItem(DelegateTask task, Order order, OrderMessageTracker<?> omt) {
		if (omt.isItemlevel()) {
			for (OrderItem oi : order.getOrderitems()) {
				// Only on item-level trackers, and only items whose line id equals the tracker's
				// sublevel id, receive the task id.
				if (omt.getSublevelid() == oi.getLineid()) {
					oi.setTaskid(task.getId());
				}
			}
		}
	}


}
