// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.event;

import org.springframework.amqp.core.AcknowledgeMode;

/**
 * Settings of one queue listener started by EventComponent. Numbers left at 0 keep the
 * container's defaults; maxRetryCount is the number of retries after a failed first attempt.
 */
public class EventListenerConfig {

	private AcknowledgeMode acknowledgeMode = AcknowledgeMode.AUTO;

	private int concurrentConsumers;

	private int maxConcurrentConsumers;

	private int prefetchCount;

	private long startConsumerMinInterval;

	private int consecutiveActiveTrigger;

	private int maxRetryCount;

	public AcknowledgeMode getAcknowledgeMode() {
		return acknowledgeMode;
	}

	public EventListenerConfig setAcknowledgeMode(AcknowledgeMode acknowledgeMode) {
		this.acknowledgeMode = acknowledgeMode;
		return this;
	}

	public int getConcurrentConsumers() {
		return concurrentConsumers;
	}

	public EventListenerConfig setConcurrentConsumers(int concurrentConsumers) {
		this.concurrentConsumers = concurrentConsumers;
		return this;
	}

	public int getMaxConcurrentConsumers() {
		return maxConcurrentConsumers;
	}

	public EventListenerConfig setMaxConcurrentConsumers(int maxConcurrentConsumers) {
		this.maxConcurrentConsumers = maxConcurrentConsumers;
		return this;
	}

	public int getPrefetchCount() {
		return prefetchCount;
	}

	public EventListenerConfig setPrefetchCount(int prefetchCount) {
		this.prefetchCount = prefetchCount;
		return this;
	}

	public long getStartConsumerMinInterval() {
		return startConsumerMinInterval;
	}

	public EventListenerConfig setStartConsumerMinInterval(long startConsumerMinInterval) {
		this.startConsumerMinInterval = startConsumerMinInterval;
		return this;
	}

	public int getConsecutiveActiveTrigger() {
		return consecutiveActiveTrigger;
	}

	public EventListenerConfig setConsecutiveActiveTrigger(int consecutiveActiveTrigger) {
		this.consecutiveActiveTrigger = consecutiveActiveTrigger;
		return this;
	}

	public int getMaxRetryCount() {
		return maxRetryCount;
	}

	public EventListenerConfig setMaxRetryCount(int maxRetryCount) {
		this.maxRetryCount = maxRetryCount;
		return this;
	}
}
