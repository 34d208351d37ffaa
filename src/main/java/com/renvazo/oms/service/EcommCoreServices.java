/*
 * Base class through which services inherit the Spring context, message source, validator and
 * Redisson client as protected fields filled by Spring.
 */
package com.renvazo.oms.service;

import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Lazy;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

/**
 * Base class holding the core beans shared by the services
 * */
public class EcommCoreServices {

    @Autowired
    protected ApplicationContext context;

    @Autowired
    protected MessageSource messageSource;

    @Autowired
    protected LocalValidatorFactoryBean validator;

    @Autowired @Lazy
    protected RedissonClient redissonClient;

}
