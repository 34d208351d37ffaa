package com.renvazo.oms.model.entity.collection;

/**
 * Oms Collection Attribute type definition
 */
public enum CollectionAttributeType {
	/**
	 * Constants hold no fields, so reordering them changes their ordinal() values.
	 */
	BOOLEAN(),
	INT(),
	LONG(),
	FLOAT(),
	STRING(),
	LONGSTRING(),
	ENUM(),
	ENUM_MULTISELECT(),
	FILE()
	
}
