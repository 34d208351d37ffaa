/*
 * Validates collection properties against the catalogue of collection attributes.
 * checkCollectionProperty rebuilds the property set so it has one entry per attribute, in
 * attribute order. It fills defaults for missing non-nullable attributes and rejects null values
 * for non-nullable ones. checkCollectionProperties does the same against every attribute in the
 * repository. The patch checks only verify the supplied properties and fill nothing, and every
 * failure here is an OmsServiceException with a specific response code.
 */
package com.renvazo.oms.util;

import com.renvazo.oms.constant.OrderConstants;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.entity.collection.CollectionAttribute;
import com.renvazo.oms.model.entity.collection.CollectionProperties;
import com.renvazo.oms.repository.collection.CollectionAttributeRepository;
import com.renvazo.oms.service.collection.CollectionHelperServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CollectionUtil extends CollectionHelperServices {

	/**
	 * Throws even when invoked reflectively, so the class is used only through its static methods.
	 */
	private CollectionUtil() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}

	private static final Logger LOGGER = LoggerFactory.getLogger(CollectionUtil.class);

	public static CollectionProperties[] checkCollectionProperties(CollectionProperties[] collectionProperties,
			CollectionAttributeRepository collectionAttributeRepository) {
		LOGGER.debug("-- >> checkCollectionProperties()");
		Iterable<CollectionAttribute> collectionAttributes = collectionAttributeRepository.findAll();
		List<CollectionAttribute> attributes = Lists.newArrayList(collectionAttributes);
		CollectionProperties[] toRet = checkCollectionProperty(collectionProperties, attributes);
		LOGGER.debug("-- << checkCollectionProperties()");
		return toRet;
	}

	/**
	 * Properties that match no attribute are dropped, and when two share a name the first wins.
	 * Example: attributes a (not nullable, default "x") and b (nullable) with properties {b="1",
	 * c="2"} give [a="x", b="1"]; c is discarded.
	 */
	public static CollectionProperties[] checkCollectionProperty(CollectionProperties[] collectionProperties,
			List<CollectionAttribute> collectionAttributes) {
		LOGGER.debug("-- >> checkCollectionProperty()");
		List<CollectionProperties> refinedProperties = new ArrayList<>();
		List<CollectionProperties> currentProperties = Lists.newArrayList(collectionProperties);
		if (currentProperties == null) {
			currentProperties = new ArrayList<>();
		}

		for (CollectionAttribute attribute : collectionAttributes) {

			CollectionProperties property = null;
			Optional<CollectionProperties> optionalProperty = currentProperties.stream()
					.filter(p -> p.getName().equals(attribute.getName())).findFirst();
			if (optionalProperty.isPresent()) {
				property = optionalProperty.get();
				if (attribute.isNullable() == false && property.getValue() == null) {
					throw new OmsServiceException(ResponseCode.COLLECTION_ATTRIBUTE_IS_NULL);
				}
				// Only a supplied property goes through the BPM check; a generated default is not
				// checked.
				validateBPMAvailablity(property);

			} else {
				property = new CollectionProperties();
				property.setName(attribute.getName());
				// A missing nullable attribute is still emitted, with a null value.
				if (attribute.isNullable() != true) {
					property.setValue(attribute.getDefaultValue());
				}
			}

			refinedProperties.add(property);
		}
		LOGGER.debug("-- << checkCollectionProperty()");
		return refinedProperties.stream().toArray(CollectionProperties[]::new);

	}

	/**
	 * Applies only to the property named defaultBPM. A null or empty value passes; any other value
	 * must be accepted by OrderConstants.isBPMAvailable.
	 */
	private static void validateBPMAvailablity(CollectionProperties property) {

		if (property.getName().equals("defaultBPM") == true
				&& (property.getValue() != null && property.getValue().isEmpty() == false)
				&& !OrderConstants.isBPMAvailable(property.getValue())) {
			throw new OmsServiceException(ResponseCode.COLLECTION_PROPERTY_DEFAULT_BPM_INCORRECT);

		}

	}

	/**
	 * Stops at the first invalid property. Unlike checkCollectionProperty, it returns nothing,
	 * adds no defaults and skips the BPM check.
	 */
	public static void checkPatchCollectionProperty(CollectionProperties[] collectionProperties,
			List<CollectionAttribute> collectionAttributes) {
		for (CollectionProperties property : collectionProperties) {
			checkPatchCollectionPropertyByPropertyName(property, collectionAttributes);
		}

	}

	/**
	 * A property name with no matching attribute fails as COLLECTION_PROPERTIES_NOT_FOUND. A
	 * matched non-nullable attribute rejects a null value but accepts an empty string.
	 */
	public static void checkPatchCollectionPropertyByPropertyName(CollectionProperties property,
			List<CollectionAttribute> collectionAttributes) {
		Optional<CollectionAttribute> attributes = collectionAttributes.stream()
				.filter(p -> p.getName().equals(property.getName())).findFirst();
		if (attributes.isPresent()) {
			CollectionAttribute attribute = attributes.get();
			if (!attribute.isNullable() && property.getValue() == null) {
				throw new OmsServiceException(ResponseCode.COLLECTION_ATTRIBUTE_IS_NULL);
			}

		} else {
			throw new OmsServiceException(ResponseCode.COLLECTION_PROPERTIES_NOT_FOUND);
		}

	}

}
