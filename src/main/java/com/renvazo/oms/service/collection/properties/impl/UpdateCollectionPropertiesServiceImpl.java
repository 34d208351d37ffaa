/*
 * Replaces the whole property set of a collection with the properties in the request. process
 * first records an audit entry, then loads the collection for the given business and converts each
 * DTO to an entity. It checks the converted array against the attribute repository and deploys BPM
 * definitions for non-empty BPM_ values. It then saves the collection with the checked array.
 * After the save, it triggers a collection-wide BPM deployment for each BPM_ DTO whose value is
 * empty. Validator components are resolved once at startup, in init, and handed out as copies by
 * getValidator.
 */
package com.renvazo.oms.service.collection.properties.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.collection.CollectionPropertiesDTO;
import com.renvazo.oms.model.entity.collection.CollectionProperties;
import com.renvazo.oms.model.request.collection.properties.UpdateCollectionPropertiesRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.collection.CollectionHelperServices;
import com.renvazo.oms.service.collection.properties.UpdateCollectionPropertiesService;
import com.renvazo.oms.util.CollectionUtil;
import com.renvazo.oms.util.ReflectionUtils;
import com.renvazo.oms.util.ServiceUtil;
import com.renvazo.oms.validator.services.collection.properties.UpdateCollectionPropertyValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * UpdateCollectionPropertiesServiceImpl.java
 * 
 *         This class is to update CollectionProperty of a Collection.
 * 
 * 
 */

@Service
public class UpdateCollectionPropertiesServiceImpl extends CollectionHelperServices
        implements UpdateCollectionPropertiesService {

    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateCollectionPropertiesServiceImpl.class);

    /**
     * Filled once by init after construction. Read afterwards only through getValidator.
     */
    private List<ValidatorComponent> validators;

    /**
     * Resolves, from the inherited application context, the beans that ReflectionUtils matches to
     * the UpdateCollectionPropertyValidator class name, typed as ValidatorComponent. It must run
     * before getValidator is called, or the copy there would read a null list.
     */
    @PostConstruct
    public void init() {
        String validatorString = UpdateCollectionPropertyValidator.class.getName();
        this.validators = ReflectionUtils.getBeans(context, validatorString, ValidatorComponent.class);
    }

    /**
     * Returns a fresh copy on each call, so a caller that adds to or removes from its list never
     * alters the shared list built in init.
     */
    public List<ValidatorComponent> getValidator() {
        List<ValidatorComponent> threadValidators = new ArrayList<ValidatorComponent>();
        threadValidators.addAll(this.validators);
        return threadValidators;
    }

    /**
     * The audit aspect records the request under the given field name. Hystrix ignores only
     * OmsServiceException here, so a missing collection reaches the caller with its own code,
     * while any other exception yields the fallback response.
     */
    @Override
    @Audit
    @HystrixCommand(commandKey = "oms-key", fallbackMethod = "methodFallback", ignoreExceptions = {
            OmsServiceException.class })
    public OmsServiceEntityResponse<Collection<CollectionPropertiesDTO>> process(
            @AuditField(field = "UpdateCollectionPropertyRequest") UpdateCollectionPropertiesRequest request) {
        LOGGER.debug(">> Update Collection Properties Service");
        Long collectionId = request.getCollectionId();
        // The audit entry is written before the collection is looked up. A request for a missing
        // collection is therefore still audited.
        String userId = ServiceUtil.getUserIdFromAuth();
        Map<String, Object> fields = new HashMap<String, Object>();
        fields.put("UserId", userId);
        fields.put("BusinessId", request.getBusinessId());
        fields.put("CollectionId", collectionId);
        fields.put("ActionName", "Collection Properties Update");
        ServiceUtil.audit(fields);
        // Unlike the find services, this lookup always requires the business id to match. There is
        // no id-only branch.
        com.renvazo.oms.model.entity.collection.Collection collection = collectionRepository.findByIdAndBusinessId(collectionId, request.getBusinessId());
        if (collection == null) {
            throw new OmsServiceException(ResponseCode.COLLECTION_NOT_FOUND, collectionId);
        }
        CollectionPropertiesDTO[] collectionPropertiesDTO = request.getCollectionProperties();
        // The entity array is sized to the DTO array and filled by the running index inc, so the
        // entities keep the request's order.
        CollectionProperties[] collectionProperties = new CollectionProperties[collectionPropertiesDTO.length];
        int inc = 0;
        for (CollectionPropertiesDTO propertiesDTO : collectionPropertiesDTO) {
            collectionProperties[inc++] = collectionPropertiesAssembler.toEntity(propertiesDTO);
        }
        // The checked array returned here replaces the converted one. Everything after this step,
        // including the response, uses the checked array.
        collectionProperties = CollectionUtil.checkCollectionProperties(collectionProperties,
                collectionAttributeRepository);
        // Arrays.asList gives a fixed-size list view over the checked array. It is taken before
        // the array is handed to the collection and is used to build the response.
        List<CollectionProperties> collectionPropsList = Arrays.asList(collectionProperties);
        // Before saving, each property whose name starts with "BPM_" and whose value is non-null
        // and non-empty is deployed individually. This happens only when a BPM service is present.
        for (CollectionProperties collectionProperty : collectionProperties) {
            if (bpmService != null && collectionProperty.getName().startsWith("BPM_") && collectionProperty.getValue() != null
                    && !collectionProperty.getValue().isEmpty()) {
                bpmService.deployBPM(collectionId, collectionProperty);
            }
        }
        // The collection's properties are replaced by the checked array as a whole. A property
        // left out of the request is not kept from the old set by this code.
        collection.setProperties(collectionProperties).setUpdatedTime(new Date());
        collection.setUpdatedBy(userId);
        collectionRepository.save(collection);
        // This second pass reads the request DTOs, not the checked entities, and runs after the
        // save. Each BPM_ DTO with a null or empty value triggers one collection-wide deployment.
        // For example, two such DTOs cause deployBpmForCollection to be called twice.
        Arrays.stream(collectionPropertiesDTO).forEach(collectionProperty -> {
            if (bpmService != null && collectionProperty.getName().startsWith("BPM_") && (collectionProperty.getValue() == null
                    || collectionProperty.getValue().isEmpty())) {
                bpmService.deployBpmForCollection(collection);
            }
        });
        LOGGER.debug("<< Update Collection Properties Service");
        // The response is built from the checked entities in request order, not by re-reading the
        // saved collection.
        return new OmsServiceEntityResponse<Collection<CollectionPropertiesDTO>>()
                .set(collectionPropertiesAssembler.toDtoCollection(collectionPropsList))
                .setCode(ResponseCode.COLLECTION_PROPERTY_UPDATED);
    }

    /**
     * Takes the same parameter type as process so that Hystrix can bind it. It returns only the
     * INTERNAL_SERVER_ERROR code, with no property list.
     */
    public OmsServiceEntityResponse<Collection<CollectionPropertiesDTO>> methodFallback(
            UpdateCollectionPropertiesRequest request) {
        return new OmsServiceEntityResponse<Collection<CollectionPropertiesDTO>>()
                .setCode(ResponseCode.INTERNAL_SERVER_ERROR);
    }
}
