// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Event settings bound from renvazo.event.
 */
@Component
@ConfigurationProperties(prefix = "renvazo.event")
public class EventProperties {

	/** Consumers each queue listener starts with. */
	private int concurrentConsumers = 1;

	public int getConcurrentConsumers() {
		return concurrentConsumers;
	}

	public void setConcurrentConsumers(int concurrentConsumers) {
		this.concurrentConsumers = concurrentConsumers;
	}
}
