/*
 * Extends the shared core beans with the repositories, assemblers, optional BPMService and
 * AuthHelper that collection services use, so subclasses reach them as protected fields.
 * checkForDuplicateName adds one rule: collection names are unique within a business, ignoring
 * case.
 */
package com.renvazo.oms.service.collection;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.helper.AuthHelper;
import com.renvazo.oms.model.assembler.CollectionAssembler;
import com.renvazo.oms.model.assembler.CollectionAttributeAssembler;
import com.renvazo.oms.model.assembler.CollectionPropertiesAssembler;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.repository.collection.CollectionAttributeRepository;
import com.renvazo.oms.repository.collection.CollectionRepository;
import com.renvazo.oms.service.BPMService;
import com.renvazo.oms.service.EcommCoreServices;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Helper service class to extend EcommCoreService
 * @see com.renvazo.oms.service.EcommCoreServices
 * */
@Service
public class CollectionHelperServices extends EcommCoreServices {

    @Autowired
    protected CollectionRepository collectionRepository;

    @Autowired
    protected CollectionPropertiesAssembler collectionPropertiesAssembler;

    @Autowired
    protected CollectionAssembler collectionAssembler;

    @Autowired
    protected CollectionAttributeAssembler collectionAttributeAssembler;

    @Autowired
    protected CollectionAttributeRepository collectionAttributeRepository;

    /**
     * BPMService exists only when renvazo.event.rabbitmq.listener.enabled is true; otherwise this
     * field stays null, so check it before use.
     */
    @Autowired(required = false)
    protected BPMService bpmService;

    @Autowired
    protected AuthHelper authHelper;

    /**
     * Throws COLLECTION_EXISTS when the business already holds a collection with this name in any
     * letter case. For example, with "Spring" stored under business 7, checking "spring" for
     * business 7 fails, and the exception carries 7 and "spring".
     */
    public void checkForDuplicateName(long businessId, String name) {
        // A null or empty name skips the lookup and passes.
        if (name != null && name.length() > 0) {
            Optional<Collection> collection = this.collectionRepository.findByBusinessIdAndNameIgnoreCase(businessId,
                    name);
            if (collection.isPresent()) {
                throw new OmsServiceException(ResponseCode.COLLECTION_EXISTS, businessId, name);
            }
        }
    }

}
