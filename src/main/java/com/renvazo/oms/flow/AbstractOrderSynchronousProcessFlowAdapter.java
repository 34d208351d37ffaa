/*
 * Base for Camunda service tasks that do their order work in one call. The order named by the
 * tracker variable is locked, its allowed patch fields are recalculated, the status update is
 * recorded through the order service, and the subclass's process runs on the locked order. An
 * ECommerceException is logged and not rethrown, so the process carries on; on failure the order
 * is released with true and then again in finally.
 */
package com.renvazo.oms.flow;

import com.renvazo.core.ECommerceException;
import com.renvazo.oms.event.OmsEventService;
import com.renvazo.oms.flow.util.OrderProcessFlowService;
import com.renvazo.oms.flow.util.OrderProcessUtil;
import com.renvazo.oms.model.entity.order.Order;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.camunda.bpm.engine.delegate.JavaDelegate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public abstract class AbstractOrderSynchronousProcessFlowAdapter implements JavaDelegate {

	/** The Constant LOGGER. */
	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractOrderSynchronousProcessFlowAdapter.class);

	@Autowired
	protected OrderProcessFlowService orderService;
	
	@Autowired
	protected OmsEventService omsEventService;

	public abstract void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order);

	/**
	 * Executes the order process flows
	 * 
	 * @See org.camunda.bpm.engine.delegate.JavaDelegate#execute(org.camunda.bpm.engine.delegate.DelegateExecution)
	 */
	@Override
	public void execute(DelegateExecution execution) throws Exception {

		OrderProcessData orderProcessData = new OrderProcessData();
		LOGGER.debug("-- >> AbstractOrderProcessFlowAdapter execution()");
		orderProcessData.setOmt((OrderMessageTracker<?>) execution.getVariable("orderMessageTracker"));
		Order order = null;
		try {
			// If locking throws, order stays null and neither release call runs.
			order = orderService.getLockOrder(orderProcessData.getOmt());
			OrderProcessUtil.recalcAllowedPatchFields(execution,order);
			// The service's updateStatus runs before process, so the subclass works on the order
			// after this step's status update.
			orderService.updateStatus(execution, orderProcessData, order);
			process(execution, orderProcessData, order);

		} catch (ECommerceException e) {

			if (order != null) {
				orderService.releaseOrder(order, true);
			}
			LOGGER.error("Error on executing the flow ", e);

		} finally {
			if (order != null) {
				orderService.releaseOrder(order);
			}
		}
		LOGGER.debug("-- << AbstractOrderProcessFlowAdapter execution()");
	}
}
