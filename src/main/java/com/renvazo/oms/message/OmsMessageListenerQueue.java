package com.renvazo.oms.message;

import com.renvazo.core.event.EventComponent;
import com.renvazo.core.event.EventListenerConfig;
import com.renvazo.core.properties.EventProperties;
import com.renvazo.oms.configuration.OmsEventProperties;

import org.springframework.amqp.core.AcknowledgeMode;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;

/**
 * Created only when renvazo.event.rabbitmq.listener.enabled is "true". eventComponent, amqpTemplate
 * and amqpAdmin are optional and may be null here.
 */
@Component
@Configuration
@ConditionalOnProperty(prefix="renvazo.event.rabbitmq.listener", name="enabled", havingValue="true")
public class OmsMessageListenerQueue{
	
	/**
	 * Message handler object using for individual entity
	 */
	@Autowired(required = false)
	public EventComponent eventComponent;
	/**
	 * Connection factory object
	 */
	@Autowired
	public ConnectionFactory connectionFactory;
	/**
	 * Event properties to initiate topic and consumers
	 */
	@Autowired
	public EventProperties eventProperties;	
	
	/**
	 * Customized properties for oms event processing
	 */
	@Autowired
	public OmsEventProperties omsEventProperties;
	
	/**
	 * Optional bean intialized only when event is enabled 
	 */
	@Autowired (required=false)
	public AmqpTemplate amqpTemplate;
	
	/**
	 * Optional bean intialized only when event is enabled 
	 */
	@Autowired (required=false)
	public AmqpAdmin amqpAdmin;
	
	/**
	 * Creates listener configuration
	 * @param maxConsumerRatio maximum concurrent consumer ratio multiplier for concurrent consumer 
	 * @return EventListenerConfig
	 */
	public EventListenerConfig listenerConfiguration(int maxConsumerRatio){
			// Acknowledgement is manual, so each message must be acked by its consumer. Prefetch
			// always reads the "oms.order.taskcomplete.queue" entry and falls back to 5 when that
			// key is absent. Max consumers is the ratio times the base count: ratio 3 with 4
			// concurrent consumers allows up to 12.
			return new EventListenerConfig()
	                .setAcknowledgeMode(AcknowledgeMode.MANUAL)
	                .setConcurrentConsumers(eventProperties.getConcurrentConsumers())
	                .setPrefetchCount(omsEventProperties.getPrefetchCount().getOrDefault("oms.order.taskcomplete.queue", 5))
	                .setStartConsumerMinInterval(omsEventProperties.getStartConsumerMinInterval())
	                .setConsecutiveActiveTrigger(omsEventProperties.getConsecutiveActiveTrigger())
	                .setMaxConcurrentConsumers(maxConsumerRatio * eventProperties.getConcurrentConsumers())
	                .setMaxRetryCount(omsEventProperties.getRetryMaxAttempts());
	}
}
