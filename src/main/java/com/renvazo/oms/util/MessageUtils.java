/*
 * Resolves a message key to text in the current thread's locale through a Spring MessageSource,
 * with fallback text.
 */
package com.renvazo.oms.util;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;

public final class MessageUtils {

	private MessageUtils() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}

	private static final Logger LOGGER = LoggerFactory.getLogger(MessageUtils.class);

	/**
	 * A null key returns defaultMessage as given. A null defaultMessage becomes the key, so an
	 * untranslated key "order.missing" comes back as "order.missing". With no MessageSource or no
	 * locale, the result is null.
	 */
	public static String getLocalizedMessage(MessageSource messageSource, String key, String defaultMessage,
			Object... parameters) {
		LOGGER.debug("-- >> validateCollection()");
		if (key == null) {
			LOGGER.debug("-- << validateCollection()");
			return defaultMessage;
		}
		if (defaultMessage == null) {
			defaultMessage = key;
		}
		String msg = null;
		Locale currentLocale = LocaleContextHolder.getLocale();

		if (messageSource != null && currentLocale != null)
			msg = messageSource.getMessage(key, parameters.clone(), defaultMessage, currentLocale);
		LOGGER.debug("-- << validateCollection()");
		return msg;
	}

}
