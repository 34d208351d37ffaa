/*
 * Converts in both directions between CollectionProperties entities and CollectionPropertiesDTO,
 * each direction calling a constructor of the other type. The DTO side copies only name and value.
 */
package com.renvazo.oms.model.assembler;

import com.renvazo.oms.model.dto.collection.CollectionPropertiesDTO;
import com.renvazo.oms.model.entity.collection.CollectionProperties;

import org.springframework.stereotype.Component;

@Component
public class CollectionPropertiesAssembler implements AbstractEntityAssembler<CollectionProperties, CollectionPropertiesDTO>{

	@Override
	public CollectionPropertiesDTO toDto(CollectionProperties collectionProperties) {
		return new CollectionPropertiesDTO(collectionProperties);
	}
	
	@Override
	public CollectionProperties toEntity(CollectionPropertiesDTO collectionPropertiesDTO) {
		return new CollectionProperties(collectionPropertiesDTO);
	}
	
}
