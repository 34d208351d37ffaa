package com.renvazo.oms.configuration;

import org.camunda.bpm.engine.spring.SpringProcessEngineConfiguration;
import org.camunda.bpm.spring.boot.starter.configuration.impl.AbstractCamundaConfiguration;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * Active only when renvazo.event.rabbitmq.listener.enabled is "true". preInit runs before the
 * process engine is built, so the cache capacity is in place from the start.
 */
@Component
@Order(1)
@ConditionalOnProperty(prefix = "renvazo.event.rabbitmq.listener", name = "enabled", havingValue = "true")
public class OmsCamundaConfiguration extends AbstractCamundaConfiguration {

	@Autowired
	private OmsProperties omsProperties;

	@Override
	public void preInit(SpringProcessEngineConfiguration springProcessEngineConfiguration) {
		// Read from renvazo.oms.camundaCacheCapcity, spelled as in OmsProperties; an unset value
		// gives 0.
		springProcessEngineConfiguration.setCacheCapacity(omsProperties.getCamundaCacheCapcity());
	}

}
