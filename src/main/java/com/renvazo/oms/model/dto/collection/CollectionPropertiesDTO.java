/*
 * Name/value pair for one collection property, copied from a CollectionProperties entity and
 * turned back into one by getAsEntity. The name must be non-null and start with a letter, followed
 * only by letters, digits or underscores. For example, "max_items2" passes, while "2items" and
 * "max-items" fail. The value has no constraint.
 */
package com.renvazo.oms.model.dto.collection;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.renvazo.oms.model.entity.collection.CollectionProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * Model for collection properties.
 */
@ApiModel(value = "CollectionProperties", description = "This model contains the collection properties information.")
public class CollectionPropertiesDTO implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@NotNull
	@Pattern(regexp = "^[a-zA-Z][_a-zA-Z0-9]*$", message = "Name should start with an alphabet and can be an alphaNumeric. Allowing \'_\' alone.")
	@ApiModelProperty(value = "${CollectionPropertiesDTO.name.ApiModelProperty.value}", required = false, readOnly = false)
	private String name;
	@ApiModelProperty(value = "${CollectionPropertiesDTO.value.ApiModelProperty.value}", required = false, readOnly = false)
	private String value;

	
	/**
	 * Copies only name and value from the entity.
	 */
	public CollectionPropertiesDTO(CollectionProperties collectionProperty) {
		this.name = collectionProperty.getName();
		this.value = collectionProperty.getValue();
	}
	/**
	 * Converts to corresponding business entity
	 * 
	 * @return {@link CollectionProperties} entity
	 */
	@JsonIgnore
	public CollectionProperties getAsEntity() {

		// Builds a new entity holding only this name and value.
		return new CollectionProperties().setName(this.getName()).setValue(this.value);

	}

	public CollectionPropertiesDTO() {

	}

	public String getName() {
		return this.name;
	}

	/**
	 * Returns this so calls can be chained, as getAsEntity does on the entity side.
	 */
	public CollectionPropertiesDTO setName(String name) {
		this.name = name;
		return this;
	}

	public String getValue() {
		return this.value;
	}

	public CollectionPropertiesDTO setValue(String value) {
		this.value = value;
		return this;
	}
}
