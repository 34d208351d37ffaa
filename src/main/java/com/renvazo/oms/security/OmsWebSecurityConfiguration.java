/*
 * Plugs this service into the shared security setup through CustomSecurityConfigurer. It switches
 * Spring Security to stateless sessions. It also maps a collection id to the business id stored on
 * that collection, read through the collection repository.
 */
package com.renvazo.oms.security;

import com.renvazo.core.auth.CustomSecurityConfigurer;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.repository.collection.CollectionRepository;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.stereotype.Component;

/**
 * This class sets stateless session handling and resolves the business id of a collection.
 * @see com.renvazo.core.auth.CustomSecurityConfigurer
 * */
@Component
public class OmsWebSecurityConfiguration implements CustomSecurityConfigurer {

    private static final Logger LOGGER = LoggerFactory.getLogger(OmsWebSecurityConfiguration.class);

    @Autowired
    private CollectionRepository collectionRespository;

    /**
     * Sets session creation to STATELESS so no HTTP session holds a security context; any
     * exception from the builder is logged and not rethrown, so configuration goes on.
     */
    public void customConfigure(HttpSecurity httpSecurity){
        try {
            httpSecurity
                .sessionManagement()
                .sessionCreationPolicy(SessionCreationPolicy.STATELESS);
        } catch (Exception e) {
            LOGGER.error("spring security exception occurred", e);
        }

        LOGGER.debug("-- >> OmsWebSecurityConfiguration customConfigure()");
    }

    @Override
    public Long getBusinessId(Long collectionId) {
        Optional<Collection> collection = this.collectionRespository.findById(collectionId);
        if (collection.isPresent()) {
            return collection.get().getBusinessId();
        }
        // Reached when no collection has this id, so callers get null and must handle a missing
        // business id.
        return null;
    }

}
