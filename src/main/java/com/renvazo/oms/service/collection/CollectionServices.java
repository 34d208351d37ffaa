/*
 * Gathers the create, get-by-id, update and get-all collection services into one bean, so callers
 * inject a single object and fetch the operation they need through its getters.
 */
package com.renvazo.oms.service.collection;

import com.renvazo.oms.service.EcommCoreServices;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service class which holds all the collection service objects
 * @see com.renvazo.oms.service.collection.CreateCollectionService
 * @see com.renvazo.oms.service.collection.UpdateCollectionService
 * @see com.renvazo.oms.service.collection.GetAllCollectionsService
 * @see com.renvazo.oms.service.collection.GetCollectionByIdService
 * */
@Service
public class CollectionServices extends EcommCoreServices {

    /**
     * Spring fills each field with the bean implementing that interface, so a bean for each
     * interface must exist at startup.
     */
    @Autowired
    protected CreateCollectionService createCollectionService;

    @Autowired
    protected GetCollectionByIdService getCollectionService;

    @Autowired
    protected UpdateCollectionService updateCollectionService;

    @Autowired
    protected GetAllCollectionsService getAllCollectionsService;

    public CreateCollectionService getCreateCollectionService() {
        return createCollectionService;
    }

    /**
     * Returns the get-by-id service even though the getter name leaves out ById.
     */
    public GetCollectionByIdService getGetCollectionService() {
        return getCollectionService;
    }

    public UpdateCollectionService getUpdateCollectionService() {
        return updateCollectionService;
    }

    public GetAllCollectionsService getGetAllCollectionsService() { return getAllCollectionsService; }

}
