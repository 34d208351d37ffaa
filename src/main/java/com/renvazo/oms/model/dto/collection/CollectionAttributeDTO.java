/*
 * Output view of a collection attribute definition: name, type, description, default value,
 * nullability and allowed values, copied from a CollectionAttribute entity. The list of allowed
 * values is kept only for enum-typed attributes; for any other or null type it stays null. The
 * NON_DEFAULT inclusion on that field keeps a null list out of the JSON. The class has getters but
 * no setters, so values come in only through the copying constructor.
 */
package com.renvazo.oms.model.dto.collection;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.oms.model.entity.collection.CollectionAttribute;
import com.renvazo.oms.model.entity.collection.CollectionAttributeType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(value = "CollectionAttribute", 
description = " \r\n" + 
		"This model contains fields to specify the property name, default value (initial value), description, type, and possible values for a collection. It is referred as collection properties for creating a Collection.")
public class CollectionAttributeDTO implements Serializable{

	private static final long serialVersionUID = -1761108348057847407L;
	
	@ApiModelProperty(value = "${CollectionAttributeDTO.name.ApiModelProperty.value}", required = true)
	protected String name;
	@ApiModelProperty(value = "${CollectionAttributeDTO.type.ApiModelProperty.value}", required = true)
	protected String type;
	@ApiModelProperty(value = "${CollectionAttributeDTO.description.ApiModelProperty.value}", required = true)
	protected String description;
	@ApiModelProperty(value = "${CollectionAttributeDTO.defaultValue.ApiModelProperty.value}", required = true)
	protected String defaultValue;
	@ApiModelProperty(value = "${CollectionAttributeDTO.possibleValues.ApiModelProperty.value}", required = true)
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	private List<String> possibleValues;
	
	@ApiModelProperty(value = "${CollectionAttributeDTO.nullable.ApiModelProperty.value}", required = true)
	protected boolean nullable;
	
	
	/**
	 * The type must equal the toString of ENUM or ENUM_MULTISELECT exactly. A differently cased
	 * type string therefore drops the possible values.
	 */
	public CollectionAttributeDTO(CollectionAttribute attribute) {
		this.name = attribute.getName();
		this.type = attribute.getType();
		this.description = attribute.getDescription();
		this.defaultValue = attribute.getDefaultValue();
		if(this.type != null && (this.type.equals(CollectionAttributeType.ENUM_MULTISELECT.toString()) 
				|| this.type.equals(CollectionAttributeType.ENUM.toString()))) {
			this.possibleValues = attribute.getPossibleValues();
		}
		this.nullable = attribute.isNullable();
	}
	
	/**
	 * Leaves all strings and the list null and nullable false.
	 */
	public CollectionAttributeDTO() {
		
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public List<String> getPossibleValues() {
		return possibleValues;
	}

	public boolean isNullable() {
		return nullable;
	}
	
	

}
