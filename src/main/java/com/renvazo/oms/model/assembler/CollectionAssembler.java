/*
 * Converts Collection entities to CollectionDTO and back. The one-argument toDto leaves properties
 * out (loadLazy false), the two-argument form lets callers ask for them, and toEntity delegates to
 * CollectionDTO.getAsEntity.
 */
package com.renvazo.oms.model.assembler;

import com.renvazo.oms.model.dto.collection.CollectionDTO;
import com.renvazo.oms.model.entity.collection.Collection;

import org.springframework.stereotype.Component;

@Component
public class CollectionAssembler implements AbstractEntityAssembler<Collection, CollectionDTO>{
	
	@Override
	public CollectionDTO toDto(Collection collection) {
		return new CollectionDTO(collection, false);
	}
	
	public CollectionDTO toDto(Collection collection, boolean loadLazy) {
		return new CollectionDTO(collection, loadLazy);
	}
	
	@Override
	public Collection toEntity(CollectionDTO collectionDTO) {
		return collectionDTO.getAsEntity();
	}
	
}
