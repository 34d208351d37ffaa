package com.renvazo.oms.configuration;

import java.util.HashMap;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * Bound from renvazo.oms and rebuilt on context refresh. Unset booleans are false, except
 * useRegexForEqualFilter.
 */
@RefreshScope
@Component
@Data
@ConfigurationProperties(prefix = "renvazo.oms")
public class OmsProperties {

	private boolean enableDefaultListeners;
	private HashMap<String, String> defaultProcessors;
	private String topicName;
	private int camundaCacheCapcity;
	/**
	 * Defaults to true, so it must be set to false explicitly to turn it off.
	 */
	private boolean useRegexForEqualFilter = true;

}
