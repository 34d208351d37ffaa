package com.renvazo.oms.processor.fulfilment;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;

import org.camunda.bpm.engine.delegate.DelegateExecution;

/**
 * This is fulfilment processor Factory
 *
 */
public class FulfilmentProcessorFactory {
	/**
	 * Created eagerly. The factory has no mutable state, so all callers share this one instance.
	 */
	private static FulfilmentProcessorFactory factory = new FulfilmentProcessorFactory();
	private static final String CONST_FULFILMENT_PROCESSOR = "fulfilmentProcessorClass";

	/**
	 * Returns the shared fulfilment factory instance
	 * 
	 * @return FulfilmentProcessorFactory
	 */
	public static FulfilmentProcessorFactory getInstance() {
		return factory;
	}

	/**
	 * Resolves the processor class named in the execution, falling back to the
	 * default processor
	 * 
	 * @param execution delegate
	 * @return appropriate processor
	 */
	public FulfilmentProcessor getProcessor(DelegateExecution execution) {
		FulfilmentProcessor fulfilmentProcessor = null;
		try {
			// The class name comes from the process variable "fulfilmentProcessorClass". A null
			// execution, or a missing, null or blank variable, falls back to
			// DefaultFulfilmentProcessor. Each call builds a new instance.
			if (null != execution && execution.hasVariable(CONST_FULFILMENT_PROCESSOR)) {
				String className = (String) execution.getVariable(CONST_FULFILMENT_PROCESSOR);
				if (className != null && className.trim().length() > 0) {
					// The blank check trims the name, but the lookup uses it as given, so
					// surrounding spaces make the lookup fail. A class that is not a
					// FulfilmentProcessor throws ClassCastException, which is not wrapped.
					fulfilmentProcessor = ((FulfilmentProcessor) Class.forName(className).newInstance());
				}
			}

			if (fulfilmentProcessor == null) {
				fulfilmentProcessor = new DefaultFulfilmentProcessor();
			}
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
			throw new OmsServiceException(ResponseCode.INVALID_FULFILMENT_PROCESSOR, e);
		}

		return fulfilmentProcessor;
	}
}
