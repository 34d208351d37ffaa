/*
 * Synchronous flow step that asks orderService to create a task labelled
 * "AcceptReturnProcessEvent" for the order under the process's current status.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.flow.AbstractOrderSynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.model.entity.order.Order;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.springframework.stereotype.Component;

@Component
public class AcceptReturnProcessDelegate extends AbstractOrderSynchronousProcessFlowAdapter{

    @Override
    public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
        orderService.createTaskForNewItemForOrder(order, orderProcessData.getProcessStatus(),"AcceptReturnProcessEvent", true);
    }
}
