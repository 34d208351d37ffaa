package com.renvazo.oms.configuration;

import java.util.HashMap;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * Bound from renvazo.oms.event and rebuilt on context refresh. Unset numbers default to 0 and unset
 * maps stay null.
 */
@RefreshScope
@Component
@Data
@ConfigurationProperties(prefix = "renvazo.oms.event")
public class OmsEventProperties {
	
	private HashMap<String, Integer> prefetchCount;
	private HashMap<String, Integer> defaultMaxConsumerRatio;
	private int startConsumerMinInterval;
    private int consecutiveActiveTrigger;
    
    private int retryMaxAttempts;
    private long retryInitialInterval;
    private double retryMultiplier;
    private long retryMaxInterval;
    private int retryQueuePoolSize;
}
