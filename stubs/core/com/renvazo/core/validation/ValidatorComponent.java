// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.validation;

import org.springframework.validation.BindingResult;

/**
 * Validates a request before the service processes it, recording errors in the binding result.
 */
public interface ValidatorComponent {

	void preProcess(InputModel model, BindingResult bindingResult);
}
