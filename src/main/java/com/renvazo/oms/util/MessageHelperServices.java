/*
 * Base bean that gathers the dependencies used for message handling: the Camunda ProcessEngine and
 * TaskService, the BPM service and the optional listener queue.
 */
package com.renvazo.oms.util;

import com.renvazo.core.event.EventListenerConfig;
import com.renvazo.oms.message.OmsMessageListenerQueue;
import com.renvazo.oms.service.BPMService;
import com.renvazo.oms.service.EcommCoreServices;

import java.util.concurrent.ScheduledExecutorService;

import org.camunda.bpm.engine.ProcessEngine;
import org.camunda.bpm.engine.TaskService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * Created only when renvazo.event.rabbitmq.listener.enabled is "true". The listener queue is
 * optional and may be null.
 */
@Service
@ConditionalOnProperty(prefix = "renvazo.event.rabbitmq.listener", name = "enabled", havingValue = "true")
public class MessageHelperServices extends EcommCoreServices {

	@Autowired
	public ProcessEngine camunda;

	@Autowired(required = false)
	public OmsMessageListenerQueue listenerQueuedata;

	@Autowired
	protected BPMService bpmService;

	@Autowired
	protected TaskService taskService;

	/**
	 * Not injected here; it stays null until something assigns it.
	 */
	protected EventListenerConfig eventListenerConfig;

	/**
	 * Also not injected; it stays null until something assigns it.
	 */
	protected ScheduledExecutorService scheduler;

}
