/*
 * Models a collection as a MongoDB document: its identity, owning business id, ACTIVE or INACTIVE
 * status, audit stamps and an array of named properties. findCollectionProperty looks up one
 * property by name, scanning that array in stored order. The setters return the instance, so a
 * caller can build or update a Collection in one chained expression.
 */
package com.renvazo.oms.model.entity.collection;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * OMS Collection definition. Stored as a MongoDB document by Spring Data; the id field maps to the
 * document key. Setters return this so calls can be chained.
 */
@Document
public class Collection implements Serializable {

	/**
	 * Fixed so serialized Collection instances stay readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 8667319996328485622L;

	/**
	 * Spring Data stores enum values by their names by default, so renaming a constant would leave
	 * already stored documents unmatched.
	 */
	public enum Status {
		ACTIVE, INACTIVE
	}

	/**
	 * A primitive long, so an id that was never set reads 0 rather than null.
	 */
	private long id;
	private String name;
	private String description;
	private long businessId;
	private Status status;
	/**
	 * Nothing in this class stamps createdTime or updatedTime; callers must set both.
	 */
	private Date createdTime;
	private Date updatedTime;
	private String createdBy;
	private String updatedBy;
	/**
	 * May be null; findCollectionProperty treats null the same as an empty array.
	 */
	private CollectionProperties[] properties;

	/**
	 * Returns the first property whose name matches exactly, or null when properties is null or
	 * no name matches.
	 */
	public CollectionProperties findCollectionProperty(String name) {
		if (properties == null)
			return null;
		for (CollectionProperties property : properties) {
			// Calls getName() on each element, so a null element or a null element name throws
			// NullPointerException. A null name argument simply never matches. If two properties
			// share a name, the earlier one wins.
			if (property.getName().equals(name))
				return property;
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

	public Date getUpdatedTime() {
		return updatedTime;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public CollectionProperties[] getProperties() {
		return properties;
	}

	public Collection setId(long id) {
		this.id = id;
		return this;
	}

	public Collection setName(String name) {
		this.name = name;
		return this;
	}

	public Collection setDescription(String description) {
		this.description = description;
		return this;
	}

	public Collection setBusinessId(long businessId) {
		this.businessId = businessId;
		return this;
	}

	public Collection setStatus(Status status) {
		this.status = status;
		return this;
	}

	public Collection setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
		return this;
	}

	public Collection setUpdatedTime(Date updatedTime) {
		this.updatedTime = updatedTime;
		return this;
	}

	public Collection setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
		return this;
	}

	public Collection setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
		return this;
	}

	public Collection setProperties(CollectionProperties[] properties) {
		this.properties = properties;
		return this;
	}

	/**
	 * Spring Data and deserializers create instances through this no-argument constructor before
	 * filling the fields.
	 */
	public Collection() {
	}
}
