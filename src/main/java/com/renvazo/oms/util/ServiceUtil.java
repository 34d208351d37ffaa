package com.renvazo.oms.util;

import com.renvazo.core.audit4j.AuditUtil;
import com.renvazo.core.auth.AuthenticationToken;
import com.renvazo.core.util.AuthTokenUtil;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.audit4j.core.dto.AuditEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service Utility class
 */
public final class ServiceUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(ServiceUtil.class);
	
	/**
	 * Secure random generator
	 */
	private static SecureRandom random = new SecureRandom();

	/**
	 * Default bound for random value generation
	 */
	public static final int DEFAULT_BOUND = 1000;

	/**
	 * Bound for random GUID of char length
	 */
	public static final int CHAR_BOUND = 26;

	/**
	 * Bound for random GUID of digit and char length
	 */
	public static final int CHAR_DIGIT_BOUND = 35;

	/**
	 * Divider selecting which random generator is used for a GUID character
	 */
	public static final int DIVIDER = 2;

	/**
	 * Bound for random GUID of digit length
	 */
	public static final int DIGIT_BOUND = 10;

	/**
	 * Private Constructor
	 */
	private ServiceUtil() {

	}

	/**
	 * Convert Java objects to JSON string
	 * 
	 * @param obj Object to convert to JSON string
	 * @return String of Object as JSON
	 */
	public static String toJSON(Object obj) {
		return MapperUtil.getJsonFromObject(obj);
	}

	/**
	 * Generate a random UUID guid. e.g 1daefc7f-9468-4e7f-aeb8-b5de762e50fc
	 * 
	 * @return A UUID guid
	 */
	public static String getUUIDGuid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Generate a GUID of the hex current time followed by random digits and alphabets.
	 * 
	 * @param maxGuidLen The max length of random string to generate
	 * @return A mixed GUID.
	 */
	public static String getMixGuid(int maxGuidLen) {
		LOGGER.debug("-- >> ServiceUtil getMixGuid()");
		// Time prefix, e.g. 255 ms gives "ff". It is never truncated, so a maxGuidLen shorter than
		// the prefix returns just the prefix, longer than asked.
		String str = Long.toHexString(System.currentTimeMillis());
		StringBuilder strbuf = new StringBuilder(maxGuidLen);
		strbuf.append(str);
		for (int i = str.length(); i < maxGuidLen; i++) {
			SecureRandom rand = new SecureRandom();
			// Even positions use the shared generator, odd ones a new instance.
			if (i % DIVIDER == 0) {
				rand = random;
			}
			int randomInt = getRandomInt(rand, CHAR_DIGIT_BOUND);
			char c;
			// Draws 0 to 34: 0 to 25 map to 'a' to 'z', 26 to 34 to '0' to '8'.
			if (randomInt >= CHAR_BOUND) {
				randomInt -= CHAR_BOUND;
				c = (char) (48 + randomInt);
			} else {
				c = (char) (97 + randomInt);
			}
			strbuf.append(c);
		}
		LOGGER.debug("-- << ServiceUtil getMixGuid()");
		return strbuf.toString();
	}

	/**
	 * Generate a random digit guid. e.g 155364718679284170
	 * 
	 * @param maxGuidLen The max length of random string to generate
	 * @return A digit GUID
	 */
	public static String getDigitGuid(int maxGuidLen) {
		LOGGER.debug("-- >> ServiceUtil getDigitGuid()");
		// Decimal time prefix padded with random digits up to maxGuidLen; no padding if the prefix
		// is already that long.
		String str = String.valueOf(System.currentTimeMillis());
		StringBuilder strbuf = new StringBuilder(maxGuidLen);
		strbuf.append(str);
		StringBuilder randomStr = new StringBuilder();
		for (int i = str.length(); i < maxGuidLen; i++) {
			SecureRandom rand = new SecureRandom();
			if (i % DIVIDER == 0) {
				rand = random;
			}
			char c = (char) (48 + getRandomInt(rand, DIGIT_BOUND));
			strbuf.append(c);
			randomStr.append(c);
		}
		LOGGER.info("Generated random str : {}", randomStr);
		LOGGER.debug("-- << ServiceUtil getDigitGuid()");
		return strbuf.toString();
	}

	/**
	 * Utility function to get random int from secure random generator
	 * 
	 * @param random Instance of SecuredRandom
	 * @param bound  The random upper bound value
	 * @return Randomly generated int
	 */
	private static int getRandomInt(Random random, int bound) {
		// A zero or negative bound falls back to 0 to 999 instead of letting nextInt throw.
		if (bound > 0) {
			return random.nextInt(bound);
		}
		return random.nextInt(DEFAULT_BOUND);
	}
	
	/**
	 * Group the data by key
	 * 
	 * @param data       The array of data to group by
	 * @param classifier Classifier to group the data on
	 * @return Map of grouped data
	 */
	public static <K, V> Map<K, List<V>> groupBy(V[] data, java.util.function.Function<V, K> classifier) {
		// Values keep array order within each group. A null array or a null key throws
		// NullPointerException.
		return toStream(data)
	            .collect(
	                Collectors.groupingBy(classifier,
	                        Collectors.mapping(Function.identity(), Collectors.toList())));
	    }

	/**
	 * Group the data by key and sum by value
	 * 
	 * @param data            The array of data to sum by
	 * @param classifier      Classifier to group the data on
	 * @param sumClassifier   Classifier to sum by
	 * @return Map of grouped data
	 */
	public static <K, V> Map<K, BigDecimal> sumBy(V[] data, java.util.function.Function<V, K> classifier,
			java.util.function.Function<V, BigDecimal> sumClassifier) {
		// Each group sums from zero, and BigDecimal.add keeps the larger scale: 1.5 and 2.25 give
		// 3.75. A null amount throws NullPointerException.
		return toStream(data)
	            .collect(
	                Collectors.groupingBy(classifier,
	                        Collectors.reducing(BigDecimal.ZERO, sumClassifier, BigDecimal::add)));
	    }

	/**
	 * Whether both maps hold the same keys with equal amounts. Amounts are compared with compareTo,
	 * so scale is ignored (5.0 matches 5.00); a null amount matches only null.
	 */
	public static <K> boolean sameAmounts(Map<K, BigDecimal> first, Map<K, BigDecimal> second) {
		if (!first.keySet().equals(second.keySet())) {
			return false;
		}
		for (Map.Entry<K, BigDecimal> entry : first.entrySet()) {
			BigDecimal other = second.get(entry.getKey());
			if (entry.getValue() == null ? other != null : other == null || entry.getValue().compareTo(other) != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * sameAmounts applied per key to maps of amounts; a null map matches only null.
	 */
	public static <K> boolean sameAmountsPerKey(Map<K, ? extends Map<String, BigDecimal>> first,
			Map<K, ? extends Map<String, BigDecimal>> second) {
		if (!first.keySet().equals(second.keySet())) {
			return false;
		}
		for (Map.Entry<K, ? extends Map<String, BigDecimal>> entry : first.entrySet()) {
			Map<String, BigDecimal> other = second.get(entry.getKey());
			if (entry.getValue() == null ? other != null : other == null || !sameAmounts(entry.getValue(), other)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Convert elements to Java stream
	 * 
	 * @param data The data to stream
	 * @return data to stream
	 */
	public static <T> Stream<T> toStream(T[] data) {
		return Arrays.stream(data);
	}
    
	/**
	 * Utility to audit the given fields
	 * 
	 * @param fields The map of fields to audit
	 */
	public static void audit(Map<String, Object> fields) {
		// No event is sent for null or empty input.
		if (fields == null || fields.isEmpty()) {
			return;
		}
		AuditEvent auditEvent = new AuditEvent();
		fields.forEach(auditEvent::addField);
		AuditUtil.audit(auditEvent);
	}

	/** Get the acting user Id if present else the User ID from the auth token
	 * @return The acting user id or user id, or null if not authenticated
	 */
	public static String getActingUserIdOrUserIDFromAuth() {
		AuthenticationToken authentication = AuthTokenUtil.getAuthentication();
		String userId = null;
		if (authentication != null) {
			String actinguserid = authentication.getActinguserid();
			// An acting user id of "0" counts as absent, so the principal is used.
			if (actinguserid != null && !actinguserid.isEmpty() && !"0".equalsIgnoreCase(actinguserid)) {
				userId = actinguserid;
			} else {
				Object principal = authentication.getPrincipal();
				if (principal != null) {
					userId = principal.toString();
				}
			}
		}
		return userId;
	}
	/** Get the User ID from the auth token
	 * @return The user id, or null if not authenticated
	 */
	public static String getUserIdFromAuth() {
		// Ignores any acting user and returns the token principal.
		AuthenticationToken authentication = AuthTokenUtil.getAuthentication();
		String userId = null;
		if (authentication != null) {
			Object principal = authentication.getPrincipal();
			if (principal != null) {
				userId = principal.toString();
			}
		}
		return userId;
	}
	
}
