/*
 * Base for Camunda activity behaviours that split order work into two calls. execute reads the
 * orderMessageTracker variable, locks the order through the order service, recalculates allowed
 * patch fields, records the status update and runs processStart; it does not call leave, so the
 * execution waits in this activity. signal later relocks the order, runs processEnd and then
 * leaves. In both calls an ECommerceException is logged rather than rethrown, and a locked order
 * is released in finally.
 */
package com.renvazo.oms.flow;

import com.renvazo.core.ECommerceException;
import com.renvazo.oms.event.OmsEventService;
import com.renvazo.oms.flow.util.OrderProcessFlowService;
import com.renvazo.oms.flow.util.OrderProcessUtil;
import com.renvazo.oms.model.entity.order.Order;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.camunda.bpm.engine.impl.bpmn.behavior.AbstractBpmnActivityBehavior;
import org.camunda.bpm.engine.impl.pvm.delegate.ActivityExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The Class AbstractOrderAsynchronousProcessFlowAdapter.
 */
@Component
public abstract class AbstractOrderAsynchronousProcessFlowAdapter extends AbstractBpmnActivityBehavior {
	
	/** The Constant LOGGER. */
	private static final  Logger LOGGER = LoggerFactory.getLogger(AbstractOrderAsynchronousProcessFlowAdapter.class);
	/**
	 * To process the data
	 * 
	 * @param execution
	 * @param orderProcessData
	 * @param order
	 */
	public abstract void processStart(DelegateExecution execution, OrderProcessData orderProcessData, Order order);
	
	/**
	 * Called from signal with a freshly locked order, before the execution leaves this activity.
	 */
	public abstract void processEnd(DelegateExecution execution, OrderProcessData orderProcessData, Order order);

	/** The Constant EXECUTION_ID. */
	public static final String EXECUTION_ID = "executionId";

	@Autowired
	protected OrderProcessFlowService orderService;
	
	@Autowired
	protected OmsEventService omsEventService;

	/**
	 * Executes the order process flows
	 */
	@Override
	public void execute(ActivityExecution execution) throws Exception {

		OrderProcessData orderProcessData = new OrderProcessData();
		orderProcessData.setOmt((OrderMessageTracker<?>) execution.getVariable("orderMessageTracker"));
		Order order = null;
		orderProcessData.setProcessId(execution.getId());
		try {
			// If locking throws, order is still null, so neither release call below runs.
			order = orderService.getLockOrder(orderProcessData.getOmt());
			OrderProcessUtil.recalcAllowedPatchFields(execution, order);
			orderService.updateStatus(execution, orderProcessData, order);
			processStart(execution, orderProcessData, order);

		} catch (ECommerceException e) {
			if (order != null) {
				// On failure the order is released with true here and then released again by the
				// finally block, so this path makes two release calls.
				orderService.releaseOrder(order, true);
			}
			LOGGER.error("Error on executing the flow ", e);
			return;
		} finally {
			if (order != null) {
				orderService.releaseOrder(order);
			}
		}
	}
	
	@Override
	public void signal(ActivityExecution execution, String signalName, Object signalData) {
		OrderProcessData orderProcessData = new OrderProcessData();
		orderProcessData.setOmt((OrderMessageTracker<?>) execution.getVariable("orderMessageTracker"));
		Order order = null;
		try {
			order = orderService.getLockOrder(orderProcessData.getOmt());
			processEnd(execution, orderProcessData, order);
		} catch (ECommerceException e) {
			if (order != null) {
				orderService.releaseOrder(order, true);
			}
			LOGGER.error("Error on executing the flow ", e);
		}finally{
			if (order != null) {
				orderService.releaseOrder(order);
			}
		}
		// Reached after a caught ECommerceException too, so a failed processEnd still moves the
		// process past this activity.
		leave(execution);
	}
}
