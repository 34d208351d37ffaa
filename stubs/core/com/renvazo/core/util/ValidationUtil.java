// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.util;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Validation message helpers.
 */
public final class ValidationUtil {

	private ValidationUtil() {
	}

	/** The message for key in the current locale, or the key itself when there is none. */
	public static String getLocalizedMessage(String key, MessageSource messageSource) {
		return messageSource.getMessage(key, null, key, LocaleContextHolder.getLocale());
	}
}
