package com.renvazo.oms.configuration;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.data.repository.init.Jackson2RepositoryPopulatorFactoryBean;

/**
 * Saves the collection attributes shipped in collectionAttributes.json through their repository
 * once the context is refreshed. Each attribute has a fixed id, so a restart overwrites the stored
 * documents instead of adding copies.
 */
@Configuration
public class CollectionAttributeConfiguration {

	@Bean
	public Jackson2RepositoryPopulatorFactoryBean collectionAttributePopulator() {
		Jackson2RepositoryPopulatorFactoryBean populator = new Jackson2RepositoryPopulatorFactoryBean();
		populator.setResources(new Resource[] { new ClassPathResource("collectionAttributes.json") });
		return populator;
	}

}
