// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.validation;

import com.renvazo.core.EcommService;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.core.MethodParameter;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.validation.BeanPropertyBindingResult;

/**
 * Runs the service's validators before process when the input is an InputModel. When any
 * validator records an error, the service's validate exception is thrown instead of processing.
 */
@Aspect
@Component
@Order(Ordered.HIGHEST_PRECEDENCE)
public class ValidationAspect {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Around("execution(* com.renvazo.core.EcommService+.process(..))")
	public Object validate(ProceedingJoinPoint joinPoint) throws Throwable {
		Object[] args = joinPoint.getArgs();
		if (args.length == 1 && args[0] instanceof InputModel) {
			EcommService service = (EcommService) joinPoint.getTarget();
			InputModel input = (InputModel) args[0];
			BeanPropertyBindingResult bindingResult = new BeanPropertyBindingResult(input, "request");
			for (ValidatorComponent validator : (Iterable<ValidatorComponent>) service.getValidator(input)) {
				validator.preProcess(input, bindingResult);
			}
			if (bindingResult.hasErrors()) {
				MethodParameter parameter = new MethodParameter(((MethodSignature) joinPoint.getSignature()).getMethod(), 0);
				throw service.getValidateException(parameter, bindingResult);
			}
		}
		return joinPoint.proceed();
	}
}
