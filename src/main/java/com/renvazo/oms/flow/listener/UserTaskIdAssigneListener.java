/*
 * Logs one info line naming the user task's event, task id, process definition id and process
 * instance id each time the engine calls this listener.
 */
package com.renvazo.oms.flow.listener;

import com.renvazo.oms.flow.AbstractOrderProcessFlowListner;
import com.renvazo.oms.model.entity.order.Order;

import org.camunda.bpm.engine.delegate.DelegateTask;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class UserTaskIdAssigneListener extends AbstractOrderProcessFlowListner {

	private static final Logger LOGGER = LoggerFactory.getLogger(UserTaskIdAssigneListener.class);

	@Override
    public void process(DelegateTask task, Order order) {
		// Values are space-separated, which leaves a trailing space at the end of the line.
		String fraudLog = "ReviewFraudOrderEventListener : " + task.getEventName() + " " + task.getId() + " "
				+ task.getProcessDefinitionId() + " " + task.getProcessInstanceId() + " ";
		LOGGER.info(fraudLog);
    }
}
