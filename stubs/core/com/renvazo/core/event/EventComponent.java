// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.AmqpRejectAndDontRequeueException;
import org.springframework.amqp.core.AcknowledgeMode;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.MessageListener;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer;
import org.springframework.amqp.rabbit.listener.api.ChannelAwareMessageListener;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

/**
 * Subscribes listeners to RabbitMQ queues. Each listen call declares the queue and starts a
 * container for it; the containers stop when the context closes. A failing callback is retried
 * maxRetryCount times. With MANUAL acknowledgement the message is then acked on success and
 * rejected without requeue on failure, so callbacks never ack themselves.
 */
@Component
@ConditionalOnProperty(prefix = "renvazo.event.rabbitmq.listener", name = "enabled", havingValue = "true")
public class EventComponent implements DisposableBean {

	private static final Logger LOGGER = LoggerFactory.getLogger(EventComponent.class);

	@Autowired
	private ConnectionFactory connectionFactory;

	@Autowired
	private AmqpAdmin amqpAdmin;

	private final List<SimpleMessageListenerContainer> containers = new CopyOnWriteArrayList<>();

	public SimpleMessageListenerContainer listen(Queue queue, MessageListener listener, EventListenerConfig config) {
		amqpAdmin.declareQueue(queue);
		SimpleMessageListenerContainer container = new SimpleMessageListenerContainer(connectionFactory);
		container.setQueues(queue);
		container.setAcknowledgeMode(config.getAcknowledgeMode());
		if (config.getConcurrentConsumers() > 0) {
			container.setConcurrentConsumers(config.getConcurrentConsumers());
		}
		if (config.getMaxConcurrentConsumers() > 0) {
			container.setMaxConcurrentConsumers(config.getMaxConcurrentConsumers());
		}
		if (config.getPrefetchCount() > 0) {
			container.setPrefetchCount(config.getPrefetchCount());
		}
		if (config.getStartConsumerMinInterval() > 0) {
			container.setStartConsumerMinInterval(config.getStartConsumerMinInterval());
		}
		if (config.getConsecutiveActiveTrigger() > 0) {
			container.setConsecutiveActiveTrigger(config.getConsecutiveActiveTrigger());
		}
		boolean manual = config.getAcknowledgeMode() == AcknowledgeMode.MANUAL;
		int maxRetryCount = config.getMaxRetryCount();
		container.setMessageListener((ChannelAwareMessageListener) (message, channel) -> {
			long deliveryTag = message.getMessageProperties().getDeliveryTag();
			RuntimeException failure = null;
			for (int attempt = 0; attempt <= maxRetryCount; attempt++) {
				try {
					listener.onMessage(message);
					if (manual) {
						channel.basicAck(deliveryTag, false);
					}
					return;
				} catch (RuntimeException e) {
					failure = e;
					LOGGER.warn("Listener on queue {} failed (attempt {})", queue.getName(), attempt + 1, e);
				}
			}
			LOGGER.error("Message on queue {} rejected after {} retries", queue.getName(), maxRetryCount, failure);
			if (!manual) {
				throw new AmqpRejectAndDontRequeueException("Listener failed", failure);
			}
			channel.basicReject(deliveryTag, false);
		});
		container.afterPropertiesSet();
		container.start();
		containers.add(container);
		return container;
	}

	@Override
	public void destroy() {
		containers.forEach(SimpleMessageListenerContainer::destroy);
		containers.clear();
	}
}
