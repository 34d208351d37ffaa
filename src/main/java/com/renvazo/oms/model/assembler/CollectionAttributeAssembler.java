/*
 * Turns CollectionAttribute entities into CollectionAttributeDTO objects through the DTO's copying
 * constructor, which keeps possible values only for enum-typed attributes.
 */
package com.renvazo.oms.model.assembler;

import com.renvazo.oms.model.dto.collection.CollectionAttributeDTO;
import com.renvazo.oms.model.entity.collection.CollectionAttribute;

import org.springframework.stereotype.Component;

@Component
public class CollectionAttributeAssembler implements AbstractEntityAssembler<CollectionAttribute, CollectionAttributeDTO>{

	@Override
	public CollectionAttributeDTO toDto(CollectionAttribute collectionAttribute) {
		return new CollectionAttributeDTO(collectionAttribute);
	}
	
	@Override
	public CollectionAttribute toEntity(CollectionAttributeDTO collectionAttributeDTO) {
		return null;
	}
	
}
