/*
 * Looks up one named property of a collection through FindCollectionPropertiesService and returns
 * its value as a string, or null when the service throws OmsServiceException.
 */
package com.renvazo.oms.helper;

import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.collection.CollectionPropertiesDTO;
import com.renvazo.oms.model.request.collection.properties.CollectionPropertiesRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.collection.properties.FindCollectionPropertiesService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CollectionHelper {

  private static final Logger LOGGER = LoggerFactory.getLogger(CollectionHelper.class);

  @Autowired
  public FindCollectionPropertiesService findCollectionPropertiesService;

  protected CollectionHelper() {

  }

  public String getCollectionPropertyByName(String collectionId, String name) {
    LOGGER.debug("-- >> getCollectionPropertyByName()");
    try {
      // The collection id arrives as text and is parsed to a long; a non-numeric id throws
      // NumberFormatException, which is not caught here.
      CollectionPropertiesRequest req = new CollectionPropertiesRequest()
          .setCollectionId(Long.parseLong(collectionId))
          .setCollectionProperties(new CollectionPropertiesDTO().setName(name));
      OmsServiceEntityResponse<CollectionPropertiesDTO> response = findCollectionPropertiesService
          .process(req);

      LOGGER.debug("-- << getCollectionPropertyByName()");
      return response.get().getValue();
    } catch (OmsServiceException e) {
      // The failure is logged at info level and the method falls through to return null, so
      // callers must treat null as a missing property.
      LOGGER.info("collection property not found. ", e);
    }
    LOGGER.debug("-- << getCollectionPropertyByName()");
    return null;
  }
}
