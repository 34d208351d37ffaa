/*
 * Transfer form of a collection: scalar fields plus an optional array of name/value properties.
 * The constructors fill it from a Collection entity and getAsEntity converts it back. Properties
 * are copied only when fetchLazy is true; the one-argument constructor passes true, while
 * CollectionAssembler's one-argument toDto passes false. Setters return this so calls can be
 * chained. Validation limits the lengths of name and description and checks the properties array
 * element by element and with DuplicateEntry on the name path.
 */
package com.renvazo.oms.model.dto.collection;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.collection.Collection.Status;
import com.renvazo.oms.model.entity.collection.CollectionProperties;
import com.renvazo.oms.validator.constraints.DuplicateEntry;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Size;

/**
 * CollectionDTO definition.
 */
@ApiModel(value = "Collection", description = "This model contains the collection information.")
public class CollectionDTO implements Serializable {

	private static final long serialVersionUID = 8667319996328485622L;

	@ApiModelProperty(value = "${CollectionDTO.id.ApiModelProperty.value}", required = false, readOnly = true)
	private long id;

	@ApiModelProperty(value = "${CollectionDTO.name.ApiModelProperty.value}", required = false, readOnly = false)
	@Size(min = 2, max = 255)
	private String name;

	@ApiModelProperty(value = "${CollectionDTO.description.ApiModelProperty.value}", required = false, readOnly = false)
	@Size(min = 2, max = 1000)
	private String description;

	@ApiModelProperty(value = "${CollectionDTO.businessId.ApiModelProperty.value}", required = false, readOnly = true)
	private long businessId;

	@ApiModelProperty(value = "${CollectionDTO.status.ApiModelProperty.value}", required = false, readOnly = false)
	private Status status;

	@ApiModelProperty(value = "${CollectionDTO.createdTime.ApiModelProperty.value}", required = false, readOnly = true)
	private Date createdTime;

	@ApiModelProperty(value = "${CollectionDTO.createdBy.ApiModelProperty.value}", required = false, readOnly = true)
	private String createdBy;

	@ApiModelProperty(value = "${CollectionDTO.updatedTime.ApiModelProperty.value}", required = false, readOnly = true)
	private Date updatedTime;

	@ApiModelProperty(value = "${CollectionDTO.updatedBy.ApiModelProperty.value}", required = false, readOnly = true)
	private String updatedBy;
	
	@Valid
	@DuplicateEntry(entryPath = "name", message = "{validation.duplicate.property}")
	@JsonInclude(value = JsonInclude.Include.NON_NULL)
	private CollectionPropertiesDTO[] properties;

	public CollectionDTO(Collection collection) {
		this(collection, true);
	}

	/**
	 * Scalar and audit fields are always copied. The properties array stays null when fetchLazy is
	 * false or the entity has no or empty properties.
	 */
	public CollectionDTO(Collection collection, boolean fetchLazy) {

		this.setId(collection.getId()).setName(collection.getName()).setDescription(collection.getDescription())
				.setBusinessId(collection.getBusinessId()).setStatus(collection.getStatus())
				.setCreatedTime(collection.getCreatedTime()).setUpdatedTime(collection.getUpdatedTime())
				.setCreatedBy(collection.getCreatedBy()).setUpdatedBy(collection.getUpdatedBy());

		if (fetchLazy) {
			if (collection.getProperties() != null && collection.getProperties().length > 0) {
				ArrayList<CollectionPropertiesDTO> collectionProps = new ArrayList<>();
				for (CollectionProperties collectionProperty : collection.getProperties()) {
					CollectionPropertiesDTO prop = new CollectionPropertiesDTO(collectionProperty);
					collectionProps.add(prop);
					// The array is rebuilt on every pass, so after the loop it holds all converted
					// properties in entity order. For example, three properties give arrays of
					// length 1, 2 and then 3.
					this.setProperties(
							collectionProps.toArray(new CollectionPropertiesDTO[collectionProps.size()]));
				}
			}
		}

	}

	/**
	 * Converts to corresponding business entity
	 * 
	 * @return {@link Collection} entity
	 */
	@JsonIgnore
	public Collection getAsEntity() {
		// Only id, name, description, businessId, properties and status go to the entity; the
		// created and updated times and users are not carried over. A null status becomes ACTIVE.
		Collection collection = new Collection().setName(name).setDescription(description).setBusinessId(businessId)
				.setId(this.id);
		if (properties != null)
			setCollectionEntityProperties(collection);
		if (this.status == null) {
			collection.setStatus(Status.ACTIVE);
		} else {
			Status inputStatus = this.status;
			collection.setStatus(inputStatus);
		}
		return collection;
	}

	/**
	 * Needs properties to be non-null; getAsEntity checks this before calling. Each DTO becomes a
	 * new entity in the same order.
	 */
	@JsonIgnore
	public void setCollectionEntityProperties(Collection collection) {
		List<CollectionProperties> collEntityProps = new ArrayList<>();
		for (CollectionPropertiesDTO collPropDTO : properties) {
			final CollectionProperties collProps = collPropDTO.getAsEntity();
			collEntityProps.add(collProps);
		}
		collection.setProperties(collEntityProps.toArray(new CollectionProperties[collEntityProps.size()]));
	}

	@JsonIgnore
	public String getCollectionEntityProperty(String key) {
		if (properties == null)
			return null;
		for (CollectionPropertiesDTO collPropDTO : properties) {
			if (collPropDTO.getName().equalsIgnoreCase(key))
				return collPropDTO.getValue();
		}
		return null;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
	
	public long getBusinessId() {
		return businessId;
	}

	public Status getStatus() {
		return status;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public Date getUpdatedTime() {
		return updatedTime;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}
	
	public CollectionPropertiesDTO[] getProperties() {
		return properties;
	}
	
	public CollectionDTO setId(long id) {
		this.id = id;
		return this;
	}

	public CollectionDTO setName(String name) {
		this.name = name;
		return this;
	}

	public CollectionDTO setDescription(String description) {
		this.description = description;
		return this;
	}

	public CollectionDTO setBusinessId(long businessId) {
		this.businessId = businessId;
		return this;
	}

	public CollectionDTO setStatus(Status status) {
		this.status = status;
		return this;
	}

	public CollectionDTO setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
		return this;
	}

	public CollectionDTO setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
		return this;
	}

	public CollectionDTO setUpdatedTime(Date updatedTime) {
		this.updatedTime = updatedTime;
		return this;
	}

	public CollectionDTO setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
		return this;
	}

	public CollectionDTO setProperties(CollectionPropertiesDTO[] properties) {
		this.properties = properties;
		return this;
	}

	/**
	 * Leaves id and businessId at 0 and every other field null.
	 */
	public CollectionDTO() {
	}
}
