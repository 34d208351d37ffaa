/*
 * Declares a service contract that takes an InputModel and answers with an
 * OmsServiceEntityResponse holding a collection of CollectionAttributeDTO objects; it adds no
 * members of its own.
 */
package com.renvazo.oms.service.collection.attrribute;

import com.renvazo.core.validation.InputModel;
import com.renvazo.oms.model.dto.collection.CollectionAttributeDTO;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.CustomEcommService;

import java.util.Collection;

public interface GetCollectionAttributeService extends CustomEcommService<InputModel, OmsServiceEntityResponse<Collection<CollectionAttributeDTO>>>{

}
