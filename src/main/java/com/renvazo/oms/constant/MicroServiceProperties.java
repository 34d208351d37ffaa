/*
 * Holds configuration property keys, all under the validator. prefix: one for collections in
 * general and one each for creating and updating a collection, creating and updating a single
 * collection property, and updating several properties at once.
 */
package com.renvazo.oms.constant;

public class MicroServiceProperties {

    public static final String COLLECTION_VALIDATORS = "validator.collectionValidators";
	public static final String CREATE_COLLECTION_VALIDATORS = "validator.createCollectionValidators";
	public static final String UPDATE_COLLECTION_VALIDATORS = "validator.updateCollectionValidators";
	public static final String CREATE_COLLECTION_PROPERTY_VALIDATORS = "validator.createCollectionPropertyValidators";
	public static final String UPDATE_COLLECTION_PROPERTY_VALIDATORS = "validator.updateCollectionPropertyValidators";
	public static final String UPDATE_COLLECTION_PROPERTIES_VALIDATORS = "validator.updateCollectionPropertiesValidators";	

	protected MicroServiceProperties()
	{
        super();
	}

}
