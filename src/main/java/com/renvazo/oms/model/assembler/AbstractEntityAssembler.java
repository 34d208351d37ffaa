/*
 * Two-way conversion contract between an entity type P and a DTO type T. The default methods map
 * each element in order into a new List.
 */
package com.renvazo.oms.model.assembler;

import java.util.Collection;
import java.util.stream.Collectors;

public interface AbstractEntityAssembler <P, T> {

	public T toDto(P entity);

	public P toEntity(T dto);

	default Collection<T> toDtoCollection(Collection<P> entityList) {
		return entityList.stream().map(this::toDto).collect(Collectors.toList());
	}

	default Collection<P> toEntityCollection(Collection<T> dtoList) {
		return dtoList.stream().map(this::toEntity).collect(Collectors.toList());
	}
}
