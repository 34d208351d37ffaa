// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.util;

import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.Resource;

/**
 * Resolves resource locations such as "classpath:images/x.png", URLs and class path paths.
 */
public final class ResourceUtil {

	private static final DefaultResourceLoader LOADER = new DefaultResourceLoader();

	private ResourceUtil() {
	}

	public static Resource getResource(String location) {
		return LOADER.getResource(location);
	}
}
