// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.audit4j;

import java.util.stream.Collectors;

import org.audit4j.core.dto.AuditEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes audit events to the log (audit4j 2.5.0 does not start on Java 17).
 */
public final class AuditUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(AuditUtil.class);

	private AuditUtil() {
	}

	public static void audit(AuditEvent event) {
		LOGGER.info("Audit actor={} action={} fields={}", event.getActor(), event.getAction(),
				event.getFields().stream().map(field -> field.getName() + "=" + field.getValue())
						.collect(Collectors.joining(", ", "{", "}")));
	}
}
