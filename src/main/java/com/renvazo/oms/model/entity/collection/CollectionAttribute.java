package com.renvazo.oms.model.entity.collection;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A collection attribute: the name, type, description, default value and possible values of a
 * property a collection may carry. Read-only here; the documents are seeded from
 * collectionAttributes.json.
 */
@Document
public class CollectionAttribute implements Serializable {

	private static final long serialVersionUID = -1761108348057847407L;

	private long id;
	private String name;
	/**
	 * A CollectionAttributeType name, stored as a String.
	 */
	private String type;
	private String description;
	private String defaultValue;
	private List<String> possibleValues;
	private boolean nullable;

	/**
	 * Also lets Jackson fill the id when the attributes are seeded.
	 */
	public long getId() {
		return id;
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

	public CollectionAttribute() {
	}
}
