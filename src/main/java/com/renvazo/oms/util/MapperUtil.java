/*
 * Centralises JSON conversion on one shared Jackson ObjectMapper that ignores unknown properties,
 * so extra fields in the input do not fail deserialisation. Every conversion reports Jackson
 * failures as an OmsServiceException with UNPROCESSABLE_ENTITY. Conversions from an object to
 * another type or to a tree go through the JSON string produced by getJsonFromObject.
 */
package com.renvazo.oms.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.renvazo.core.event.Message;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;

import java.io.IOException;

public final class MapperUtil {

	private MapperUtil() {
	}

	/**
	 * Public and shared by every method here; reconfiguring it changes all later conversions.
	 */
	public static final ObjectMapper objectMapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	
	/**
	 * Builds a fresh reader on each call; readers are immutable and take the mapper's
	 * configuration when they are created.
	 */
	public static <T> ObjectReader getReader(Class<T> requiredType) {
		return MapperUtil.objectMapper.reader().forType(requiredType);
	}
	
	public static String getJsonFromObject(Object content) {
		String jsonString;
		try {
			jsonString = objectMapper.writer().writeValueAsString(content);
		} catch (JsonProcessingException e) {
			throw new OmsServiceException(ResponseCode.UNPROCESSABLE_ENTITY, e);
		}
		return jsonString;
	}
	
	/**
	 * Reads the bytes as a Message envelope; any IOException, malformed JSON included, becomes
	 * UNPROCESSABLE_ENTITY.
	 */
	public static <T> Message<T> castFromTypeRef(byte[] bs) {

		TypeReference<Message<T>> typeRef = new TypeReference<Message<T>>() {
		};
		ObjectReader reader = objectMapper.reader().forType(typeRef);
		try {
			return reader.readValue(bs);
		} catch (IOException e) {
			throw new OmsServiceException(ResponseCode.UNPROCESSABLE_ENTITY, e);
		}

	}


	/**
	 * Serialises content to a string and parses it back as a tree, so the tree holds only what the
	 * serialiser writes.
	 */
	public static JsonNode castTypeToJsonNode(Object content) {
		try {
			return getReader(JsonNode.class).readTree(getJsonFromObject(content));
		} catch (IOException e) {
			throw new OmsServiceException(ResponseCode.UNPROCESSABLE_ENTITY, e);
		}
	}
	
	public static <T> T castTypeFromJsonNode(JsonNode content, Class<T> requiredType) {
		try {
			return getReader(requiredType).readValue(content);
		} catch (IOException e) {
			throw new OmsServiceException(ResponseCode.UNPROCESSABLE_ENTITY, e);
		}
	}

	/**
	 * Serialises content to JSON and reads it back as requiredType, so only properties the two
	 * types share by name carry over; the rest are ignored.
	 */
	public static <T> T castTypeFromObj(Object content, Class<T> requiredType) {
		try {
			return getReader(requiredType).readValue(getJsonFromObject(content));
		} catch (IOException e) {
			throw new OmsServiceException(ResponseCode.UNPROCESSABLE_ENTITY, e);
		}
	}

	public static <T> T castTypeFromBytes(byte[] content, Class<T> requiredType) {
		try {
			return getReader(requiredType).readValue(content);
		} catch (IOException e) {
			throw new OmsServiceException(ResponseCode.UNPROCESSABLE_ENTITY, e);
		}
	}

	public static <T> T castTypeFromString(String content, Class<T> requiredType) {
		try {
			return getReader(requiredType).readValue(content);
		} catch (IOException e) {
			throw new OmsServiceException(ResponseCode.UNPROCESSABLE_ENTITY, e);
		}
	}

}
