/*
 * Sets the value of one named property on a collection and returns the stored value. process
 * audits the request, loads the collection for the given business, and converts and checks the
 * incoming property against every collection attribute. It deploys a BPM definition for a
 * non-empty BPM_ value before saving. It then copies the value into the first existing property
 * with the same name, saves, and triggers a collection-wide BPM deployment when the BPM_ value is
 * empty. Finally it reads the value back from the saved entity for the response.
 */
package com.renvazo.oms.service.collection.properties.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.collection.CollectionPropertiesDTO;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.collection.CollectionAttribute;
import com.renvazo.oms.model.entity.collection.CollectionProperties;
import com.renvazo.oms.model.request.collection.properties.CollectionPropertiesRequest;
import com.renvazo.oms.model.request.collection.properties.UpdateCollectionPropertiesRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.collection.CollectionHelperServices;
import com.renvazo.oms.service.collection.properties.UpdateCollectionPropertyByNameService;
import com.renvazo.oms.util.CollectionUtil;
import com.renvazo.oms.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.assertj.core.util.Lists;
import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * UpdateCollectionPropertyByNameServiceImpl.java
 * 
 * This class is to update CollectionProperty of a Collection.
 * 
 * 
 */

@Service
public class UpdateCollectionPropertyByNameServiceImpl extends CollectionHelperServices
        implements UpdateCollectionPropertyByNameService {

    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateCollectionPropertyByNameServiceImpl.class);

    /**
     * Returns a new empty list on each call, so no validator components run for this update.
     */
    public List<ValidatorComponent> getValidator() {
        return new ArrayList<ValidatorComponent>();
    }

    /**
     * Only OmsServiceException bypasses the fallback. A missing collection is reported with its
     * own code, and other failures return the internal-error response.
     */
    @Override
    @Audit
    @HystrixCommand(commandKey = "oms-key", fallbackMethod = "methodFallback", ignoreExceptions = {
            OmsServiceException.class })
    public OmsServiceEntityResponse<Object> process(
            @AuditField(field = "UpdateCollectionPropertyRequest") CollectionPropertiesRequest request) {
        LOGGER.debug(">> Update Collection Property By Name Service");
        long collectionId = request.getCollectionId();
        // The audit entry is recorded before the lookup, so it is written even when the collection
        // does not exist.
        String userId = ServiceUtil.getUserIdFromAuth();
        Map<String, Object> fields = new HashMap<String, Object>();
        fields.put("UserId", userId);
        fields.put("BusinessId", request.getBusinessId());
        fields.put("CollectionId", collectionId);
        fields.put("ActionName", "Collection Property Update");
        ServiceUtil.audit(fields);
        // The lookup always requires the business id to match. A collection owned by another
        // business counts as not found.
        Collection collectionToUpdate = collectionRepository.findByIdAndBusinessId(collectionId,
                request.getBusinessId());
        if (collectionToUpdate == null) {
            throw new OmsServiceException(ResponseCode.COLLECTION_NOT_FOUND, collectionId);
        }
        CollectionProperties collectionProperties = collectionPropertiesAssembler
                .toEntity(request.getCollectionProperties());
        // All collection attributes are loaded into a list so the single incoming property can be
        // checked against them before any change is made.
        List<CollectionAttribute> collectionAttributes = Lists.newArrayList(collectionAttributeRepository.findAll());
        CollectionUtil.checkPatchCollectionPropertyByPropertyName(collectionProperties, collectionAttributes);
        // These are the entity's own property objects. Setting a value on one of them below
        // changes the collection directly.
        CollectionProperties[] allProperties = collectionToUpdate.getProperties();
        // Deployment of a non-empty BPM_ value happens before the value is stored. If it throws,
        // nothing has been saved yet.
        if (bpmService != null && collectionProperties.getName().startsWith("BPM_")
                && collectionProperties.getValue() != null && !collectionProperties.getValue().isEmpty()) {
            bpmService.deployBPM(collectionId, collectionProperties);
        }
        // The first property whose name matches exactly gets the new value, and the loop stops. If
        // no name matches, no property changes, yet the collection is still saved with a new
        // updated time and user.
        for (CollectionProperties property : allProperties) {
            if (property.getName().equals(collectionProperties.getName())) {
                property.setValue(collectionProperties.getValue());
                break;
            }
        }
        collectionToUpdate.setProperties(allProperties).setUpdatedTime(new Date());
        collectionToUpdate.setUpdatedBy(userId);
        // The entity returned by save is kept so that the returned value is read from what the
        // repository handed back.
        Collection collectionAfterUpdate = collectionRepository.save(collectionToUpdate);
        // An empty or null BPM_ value skips the per-property deployment above. A collection-wide
        // deployment is triggered here instead, after the save.
        if (bpmService != null && collectionProperties.getName().startsWith("BPM_") && (collectionProperties.getValue() == null
                || collectionProperties.getValue().isEmpty())) {
            bpmService.deployBpmForCollection(collectionToUpdate);
        }
        // Stays null when no saved property has the requested name, so the response then carries a
        // null payload.
        String updatedPropertyValueToRet = null;
        for (CollectionProperties collectionProperty : collectionAfterUpdate.getProperties()) {
            if (collectionProperty.getName().equals(collectionProperties.getName())) {
                updatedPropertyValueToRet = collectionProperty.getValue();
                break;
            }
        }
        LOGGER.debug("<< Update Collection Property By Name Service");
        // The success code is COLLECTION_PROPERTY_FOUND, the same code the value lookup service
        // returns.
        return new OmsServiceEntityResponse<Object>().set(updatedPropertyValueToRet).setCode(ResponseCode.COLLECTION_PROPERTY_FOUND);
    }

    /**
     * Its parameter type matches process, which is what Hystrix needs to bind it as the fallback.
     * It returns only the error code.
     */
    private OmsServiceEntityResponse<Object> methodFallback(CollectionPropertiesRequest request) {
        return new OmsServiceEntityResponse<Object>().setCode(ResponseCode.INTERNAL_SERVER_ERROR);
    }

    /**
     * Overload for the bulk update request type. It returns the INTERNAL_SERVER_ERROR code with no
     * property list.
     */
    public OmsServiceEntityResponse<java.util.Collection<CollectionPropertiesDTO>> methodFallback(
            UpdateCollectionPropertiesRequest request) {
        return new OmsServiceEntityResponse<java.util.Collection<CollectionPropertiesDTO>>()
                .setCode(ResponseCode.INTERNAL_SERVER_ERROR);
    }
}
