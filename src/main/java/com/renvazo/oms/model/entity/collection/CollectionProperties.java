/*
 * Name/value property of a collection, created empty or copied from its DTO; the setters return
 * the same instance so calls can be chained.
 */
package com.renvazo.oms.model.entity.collection;

import com.renvazo.oms.model.dto.collection.CollectionPropertiesDTO;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * OMS Collection Properties definition
 */

public class CollectionProperties implements Serializable {
	
	private static final long serialVersionUID = 1L;
	@Pattern(regexp = "^[a-zA-Z][_a-zA-Z0-9]*$", message = "Name should start with an alphabet and can be an alphaNumeric. Allowing '_' alone.")
	@NotNull
	private String name;
	private String value;
	
	public CollectionProperties(CollectionPropertiesDTO collectionProperty) {
		this.name = collectionProperty.getName();
		this.value = collectionProperty.getValue();
		
	}

	public String getName() { return name; }
	public String getValue() { return value; }
	
	public CollectionProperties setName(String name) { this.name=name; return this;}
	public CollectionProperties setValue(String value) { this.value=value; return this;}
	
	public CollectionProperties() {}
	
}
