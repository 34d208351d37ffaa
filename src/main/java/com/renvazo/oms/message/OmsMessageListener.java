/*
 * Subscribes the order service to RabbitMQ queues and turns incoming messages into Camunda
 * workflow actions. At startup init builds the retry scheduler, declares the topic exchange and
 * subscribes three fixed queues, plus one queue per default-processor key when enabled. Reply
 * messages signal a waiting execution or correlate a named Camunda message, order-placed messages
 * start the workflow chosen by order type, and task-complete messages finish a user task. Retried
 * and forwarded messages go through the inherited scheduler, which later resends them to the queue
 * named in their replyTo property.
 */
package com.renvazo.oms.message;

import com.fasterxml.jackson.databind.JsonNode;
import com.renvazo.oms.configuration.OmsProperties;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.flow.OrderMessageTracker;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.request.order.PatchOrderRequest;
import com.renvazo.oms.processor.DefaultProcessor;
import com.renvazo.oms.util.MapperUtil;
import com.renvazo.oms.util.MessageHelperServices;
import com.renvazo.oms.util.ServiceUtil;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.camunda.bpm.engine.BadUserRequestException;
import org.camunda.bpm.engine.delegate.BpmnError;
import org.camunda.bpm.engine.exception.NullValueException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;

/**
 * The bean, and with it every queue subscription, exists only when
 * renvazo.event.rabbitmq.listener.enabled is "true".
 */
@Component
@Configuration
@ConditionalOnProperty(prefix = "renvazo.event.rabbitmq.listener", name = "enabled", havingValue = "true")
public class OmsMessageListener extends MessageHelperServices {

	private static final Logger LOGGER = LoggerFactory.getLogger(OmsMessageListener.class);

	@Autowired
	public OmsProperties omsProperties;

	@PostConstruct
	public void init() {
		// The scheduler is built before any subscription because the reply and default listeners
		// schedule resends on it; its pool size comes from the retry settings.
		scheduler = Executors.newScheduledThreadPool(listenerQueuedata.omsEventProperties.getRetryQueuePoolSize());
		// Without an event component no exchange is declared and no queue is subscribed, though
		// the scheduler still exists.
		if (listenerQueuedata.eventComponent != null) {
			// Durable and not auto-deleted, so the exchange survives a broker restart and stays
			// when no queue is bound.
			TopicExchange topicExchange = new TopicExchange(this.omsProperties.getTopicName(), true, false);
			this.listenerQueuedata.amqpAdmin.declareExchange(topicExchange);
			// listen to default queues required for OMS
			listenToOmsReplyQueue();
			listenToOmsOrderProcessQueue();
			listenToOrderTaskCompleteQueue();
			// listen to other queues
			if (omsProperties.isEnableDefaultListeners()) {
				listenToOmsDefaultMessageQueue();
			}
		}
	}

	private void listenToOmsDefaultMessageQueue() {
		LOGGER.debug("-- >> listenToOmsDefaultMessageQueue");
		Map<String, String> map = omsProperties.getDefaultProcessors();
		// Each key of the default-processor map names a queue to subscribe; its consumer ratio
		// comes from defaultMaxConsumerRatio, or 1 when the queue has no entry there.
		map.keySet().forEach(entry -> {
					this.listenerQueuedata.eventComponent.listen(new Queue(entry, true, false, false),
							this::defaultListener,
							this.listenerQueuedata.listenerConfiguration(this.listenerQueuedata.omsEventProperties.getDefaultMaxConsumerRatio().getOrDefault(entry, 1)));}
		);
		LOGGER.debug("-- << listenToOmsDefaultMessageQueue");
	}

	/**
	 * Rewrites the payload when the message's sender is a key of the default-processor map, then
	 * schedules the message, rewritten or not, for resending to its replyTo queue after the
	 * initial retry interval. The sender is looked up in the same map whose keys served as queue
	 * names at subscription.
	 */
	private void defaultListener(Message message){
		LOGGER.debug("-- >> defaultListener");
		MessageProperties messageProperties = message.getMessageProperties();
		byte[] body = message.getBody();
		try {
			com.renvazo.core.event.Message<JsonNode> omsMessage =  (com.renvazo.core.event.Message<JsonNode>) MapperUtil.castTypeFromBytes(body,
					com.renvazo.core.event.Message.class);
			if (omsMessage.getSender() != null && omsProperties.getDefaultProcessors().containsKey(omsMessage.getSender())){
				String defaultProcessorClass = omsProperties.getDefaultProcessors().get(omsMessage.getSender());
				// The processor class is loaded and created through its no-argument constructor
				// for every message; a failure of the three caught kinds is logged and the message
				// is dropped without being scheduled.
				DefaultProcessor processor = (DefaultProcessor) Class.forName(defaultProcessorClass).newInstance();
				JsonNode processedJsonNode = processor.process(MapperUtil.castTypeToJsonNode(omsMessage.getPayload()));
				omsMessage.setPayload(processedJsonNode);
				// The processed payload is serialised back to UTF-8 JSON and wrapped in a new
				// Message that keeps the original properties, replyTo included.
				body = MapperUtil.getJsonFromObject(omsMessage).getBytes(StandardCharsets.UTF_8);
				message = new Message(body, messageProperties);
			}

			scheduler.schedule(new OmsRunnable(message, listenerQueuedata.amqpTemplate),
					this.listenerQueuedata.omsEventProperties.getRetryInitialInterval(), TimeUnit.MILLISECONDS);
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
			LOGGER.error("Error instantiating processor class", e);
		}
			LOGGER.debug("-- << defaultListener");
	}

	private void listenToOmsReplyQueue() {
		LOGGER.debug("-- >> listenToOmsReplyQueue()");
		Queue queue = new Queue("oms.omsReplyToQueue", true, false, false);
		// eventListenerConfig is a shared field that each subscribing method overwrites; it is
		// passed to listen straight away, so each queue keeps its own consumer ratio.
		eventListenerConfig = listenerQueuedata.listenerConfiguration(this.listenerQueuedata.omsEventProperties.getDefaultMaxConsumerRatio()
				.getOrDefault("oms.omsReplyToQueue", 1));
		this.listenerQueuedata.eventComponent.listen(queue, message -> {
			try {
				if (null != message.getBody()) {
					com.renvazo.core.event.Message<?> omsMessage = null;

					omsMessage = MapperUtil.castTypeFromBytes(message.getBody(), com.renvazo.core.event.Message.class);
					// The collectionId header is copied onto the message so that messageReceived
					// can use it as the Camunda tenant id.
					String collectionId = (String) message.getMessageProperties().getHeaders().get("collectionId");
					omsMessage.setCollectionId(collectionId);

					messageReceived(omsMessage, message.getMessageProperties().getHeaders());
					// Auditing runs only after messageReceived returns, so a message whose
					// handling throws is not audited.
					setFieldValues(omsMessage, collectionId);
				}
			} catch (BadUserRequestException e) {
				LOGGER.info("Error processing traceId", e);
				// Only BadUserRequestException leads to a retry; messageReceived does not catch
				// it, while the errors it does catch end there with a log entry.
				retryReplayToQueue(message);
			}
		}, eventListenerConfig);

		LOGGER.debug("-- << listenToOmsReplyQueue()");
	}

	private static void setFieldValues(com.renvazo.core.event.Message<?> omsMessage, String collectionId) {
		Map<String, Object> fields = new HashMap<>();
		fields.put("MessageSender", omsMessage.getSender());
		fields.put("MessageType", omsMessage.getMessageType());
		fields.put("CollectionId", collectionId);
		fields.put("EventName", "Order Message Listen");
		fields.put("QueueName", "oms.omsReplyToQueue");

		ServiceUtil.audit(fields);
	}

	/**
	 * On the first failure the initTimeStamp header is set to the message's timestamp, or now when
	 * it has none, and travels with every resend; later failures compare its age with
	 * retryMaxInterval. With a maximum of 60000 ms, a failure 65000 ms after the stamp stops
	 * retrying, while one at 30000 ms resends after the initial interval.
	 */
	private void retryReplayToQueue(Message message) {
		boolean run = true;
		String timeStamp = "initTimeStamp";
		// Retry if the initial timestamp not more than max retry interval defined.
		MessageProperties messageProperties = message.getMessageProperties();
		if (!messageProperties.getHeaders().containsKey(timeStamp)) {
			messageProperties.getHeaders().put(timeStamp,
					messageProperties.getTimestamp() != null ? messageProperties.getTimestamp() : new Date());
		} else {
			Date date = (Date) messageProperties.getHeaders().get(timeStamp);
			if (System.currentTimeMillis() - date.getTime() > this.listenerQueuedata.omsEventProperties.getRetryMaxInterval()) {
				run = false;
				LOGGER.info("Error processing signal after multi retrying until reach max intervel");
			}
		}
		if (run) {
			scheduler.schedule(new OmsRunnable(message, listenerQueuedata.amqpTemplate),
					this.listenerQueuedata.omsEventProperties.getRetryInitialInterval(), TimeUnit.MILLISECONDS);
		}
	}

	private void listenToOmsOrderProcessQueue() {
		LOGGER.debug("-- >> listenToOmsOrderProcessQueue()");
		Queue queue = new Queue("oms.order.placed.queue", true, false, false);
		eventListenerConfig = listenerQueuedata.listenerConfiguration(this.listenerQueuedata.omsEventProperties.getDefaultMaxConsumerRatio()
				.getOrDefault("oms.order.placed.queue", 1));
		this.listenerQueuedata.eventComponent.listen(queue, message -> {
			// Messages with no body are ignored and not audited.
			if (null != message.getBody()) {
				com.renvazo.core.event.Message<?> omsMessage = null;
				omsMessage = MapperUtil.castTypeFromBytes(message.getBody(), com.renvazo.core.event.Message.class);
				// The payload goes to orderPlacedEvent directly, without the processId or
				// message-type checks that messageReceived applies.
				orderPlacedEvent(MapperUtil.castTypeToJsonNode(omsMessage.getPayload()));

				Map<String, Object> fields = new HashMap<>();
				fields.put("MessageSender", omsMessage.getSender());
				fields.put("MessageType", omsMessage.getMessageType());
				fields.put("CollectionId", message.getMessageProperties().getHeaders().get("collectionId"));
				fields.put("EventName", "Order Message Listen");
				fields.put("QueueName", "oms.order.placed.queue");
				ServiceUtil.audit(fields);
			}
		}, eventListenerConfig);
		LOGGER.debug("-- << listenToOmsOrderProcessQueue()");
	}

	/**
	 * Acts only when a processId header is present or the message type is non-empty; otherwise the
	 * message is just logged.
	 */
	public void messageReceived(com.renvazo.core.event.Message<?> message, Map<String, Object> headers) {
		LOGGER.debug("-- >> messageReceived()");
		LOGGER.info("triggering camunda event for {} message.getTraceId(): {}", message.getMessageType(),
				headers.get("traceId"));
		if (headers.containsKey("processId") || (message.getMessageType() != null && !message.getMessageType().isEmpty())) {
			try {
				// processId takes precedence over the message type: the execution with that id is
				// signalled, receiving the payload under PAYLOAD_<processId> along with x-status
				// and the id itself.
				if (headers.containsKey("processId")) {
					String processId = (String) headers.get("processId");
					Map<String, Object> callbackPayload = new HashMap<>();
					callbackPayload.put("PAYLOAD_" + processId, message.getPayload());
					// String.valueOf turns a missing x-status header into the text "null", whereas
					// the correlation branch passes the raw header value.
					callbackPayload.put("x-status", String.valueOf(headers.get("x-status")));
					callbackPayload.put("processId", processId);
					LOGGER.debug("Triggering signal : {}", processId);
					this.camunda.getRuntimeService().signal(processId, callbackPayload);
				} else {
					if (message.getMessageType().equals("OrderPlacedEvent")){
						orderPlacedEvent(MapperUtil.castTypeToJsonNode(message.getPayload()));
					}else {
						// Any other type is correlated as a Camunda message of that name to the
						// instance whose business key is the traceId header, within the
						// collection's tenant, with the payload under PAYLOAD_<type>.
						this.camunda.getRuntimeService().createMessageCorrelation(message.getMessageType())
								.processInstanceBusinessKey((String) headers.get("traceId"))
								.tenantId(message.getCollectionId())
								.setVariable("PAYLOAD_" + message.getMessageType(), message.getPayload())
								.setVariable("x-status", headers.get("x-status"))
								.correlateWithResult();
					}
				}
			} catch (OmsServiceException | IllegalArgumentException | BpmnError e) {
				LOGGER.error("Error processing traceId", e);
			}

		}
		LOGGER.debug("-- << messageReceived()");
	}
	/**
	 * Starts the workflow for a placed order: a tracker carries the order id as both order id and
	 * business key, and the order type picks the Camunda message name, with Return, Replace,
	 * Exchange and Correction each mapped to their own and any other type falling back to
	 * OrderPlacedEvent. Matching is exact and case-sensitive.
	 */
	private void orderPlacedEvent( JsonNode jsonNode) {
		LOGGER.debug("-- >> orderPlacedEvent()");
		Order order = null;
		order = MapperUtil.castTypeFromJsonNode(jsonNode, Order.class);
		OrderMessageTracker<Order> orderMessageTracker = new OrderMessageTracker<>();
		orderMessageTracker.setOrderid(order.getId()).setCollectionid(order.getOrderinfo().getCollectionid())
				.setBusinesskey(order.getId()).setPayload(order);
		if (order.getOrderinfo().getOrdertype().equals("Return")) {
			// create camunda runtime service for ReturnOrderTypeEvent order placed events
			createCamundaRuntimeService(order, "ReturnOrderTypeEvent", orderMessageTracker);
			LOGGER.debug("-- << ReturnOrderTypeEvent()");
		} else if (order.getOrderinfo().getOrdertype().equals("Replace")) {
			// create camunda runtime service for ReplaceOrderTypeEvent order placed events
			createCamundaRuntimeService(order, "ReplaceOrderTypeEvent", orderMessageTracker);
			LOGGER.debug("-- << ReplaceOrderTypeEvent()");
		} else if (order.getOrderinfo().getOrdertype().equals("Exchange")) {
			// create camunda runtime service for ExchangeOrderTypeEvent order placed events
			createCamundaRuntimeService(order, "ExchangeOrderTypeEvent", orderMessageTracker);
			LOGGER.debug("-- << ExchangeOrderTypeEvent()");
		}
		else if(order.getOrderinfo().getOrdertype().equals("Correction")) {
			// create camunda runtime service for CorrectionOrdetTypeEvent order placed events
			createCamundaRuntimeService(order,"CorrectionOrdetTypeEvent",orderMessageTracker);
			LOGGER.debug("-- << ExchangeOrderTypeEvent()");
		}else {
			// create camunda runtime service for OrderPlacedEvent order placed events
			createCamundaRuntimeService(order, "OrderPlacedEvent", orderMessageTracker);
			LOGGER.debug("-- << orderPlacedEvent()");
		}
	}


	private void createCamundaRuntimeService(Order order, String orderType,
			OrderMessageTracker<Order> orderMessageTracker) {
		// correlateWithResult expects exactly one matching process definition or instance and
		// throws otherwise, and nothing here catches it. The tenant is the order's collection id
		// as text.
		camunda.getRuntimeService().createMessageCorrelation(orderType)
				.tenantId(String.valueOf(order.getOrderinfo().getCollectionid()))
				.processInstanceBusinessKey(order.getId())
				.setVariable("orderMessageTracker", orderMessageTracker)
				.correlateWithResult().getProcessInstance();
	}

	/**
	 * Resends a held message when the scheduler runs it.
	 */
	public static class OmsRunnable implements Runnable {
		private Message message;
		private AmqpTemplate amqpTemplate;

		public OmsRunnable(Message message, AmqpTemplate amqpTemplate) {
			this.message = message;
			this.amqpTemplate = amqpTemplate;
		}

		@Override
		public void run() {
			// The empty exchange name is the AMQP default exchange, which routes by queue name, so
			// the message goes straight to the queue named in its replyTo property.
			amqpTemplate.send("", message.getMessageProperties().getReplyTo(), message);
		}
	}
	
	private void listenToOrderTaskCompleteQueue() {
		LOGGER.debug("-- >> listenToOrderTaskCompleteQueue()");
		Queue queue = new Queue("oms.order.taskcomplete.queue", true, false, false);
		eventListenerConfig = listenerQueuedata.listenerConfiguration(this.listenerQueuedata.omsEventProperties.getDefaultMaxConsumerRatio()
				.getOrDefault("oms.order.taskcomplete.queue", 1));
		this.listenerQueuedata.eventComponent.listen(queue, message -> {
			// A message without body or properties is skipped.
			if (null != message.getBody() && null != message.getMessageProperties()) {
				com.renvazo.core.event.Message<?> omsMessage = null;
				Map<String, Object> request = new HashMap<>();
				omsMessage = MapperUtil.castTypeFromBytes(message.getBody(), com.renvazo.core.event.Message.class);
				Map<String, Object> headers = message.getMessageProperties().getHeaders();
				//PatchOrder Step
				PatchOrderRequest patchOrderRequest = MapperUtil.castTypeFromJsonNode(MapperUtil.castTypeToJsonNode(omsMessage.getPayload()), PatchOrderRequest.class);
				request.put("patchOrderRequest", patchOrderRequest);
				try {						
					if(headers.containsKey("taskId")) {
						// Completing the task named by the taskId header lets the waiting workflow
						// continue with the patch; without that header nothing is completed and
						// only an error is logged.
						taskService.complete((String) headers.get("taskId"), request);
					}else {
						LOGGER.error("Task ID is not availble in the header of Patch request. So, Unable to process patch.");
					}
				} catch (NullValueException e) {						
					// NullValueException from the task service is logged and not rethrown.
					LOGGER.error("Task ID is not found", e);
				}
				
			}
		}, eventListenerConfig);
		LOGGER.debug("-- << listenToOrderTaskCompleteQueue()");
	}

}
