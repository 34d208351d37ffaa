// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.validation;

import java.io.Serializable;

/**
 * Base of response models. Declares no members, as subclasses define their own accessors.
 */
public class OutputModel implements Serializable {

	private static final long serialVersionUID = 1L;
}
