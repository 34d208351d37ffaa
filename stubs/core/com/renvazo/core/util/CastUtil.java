// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Conversion helpers.
 */
public final class CastUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper().findAndRegisterModules();

	private CastUtil() {
	}

	public static String toJSON(Object object) {
		try {
			return MAPPER.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException("Cannot write JSON", e);
		}
	}
}
