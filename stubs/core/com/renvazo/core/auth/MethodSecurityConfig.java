// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.auth;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.access.expression.method.DefaultMethodSecurityExpressionHandler;
import org.springframework.security.access.expression.method.MethodSecurityExpressionHandler;
import org.springframework.security.access.expression.method.MethodSecurityExpressionOperations;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.method.configuration.GlobalMethodSecurityConfiguration;
import org.springframework.security.core.Authentication;

/**
 * Turns on @PreAuthorize with AuthExpressionRoot as the expression root. The beans behind it are
 * looked up only when an expression is evaluated, so this early configuration initialises no
 * repositories.
 */
@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class MethodSecurityConfig extends GlobalMethodSecurityConfiguration {

	@Autowired
	private ObjectProvider<AuthTokenHandler> authTokenHandler;

	@Autowired
	private ObjectProvider<CustomSecurityConfigurer> customSecurityConfigurer;

	@Override
	protected MethodSecurityExpressionHandler createExpressionHandler() {
		return new DefaultMethodSecurityExpressionHandler() {
			@Override
			protected MethodSecurityExpressionOperations createSecurityExpressionRoot(Authentication authentication,
					MethodInvocation invocation) {
				AuthExpressionRoot root = new AuthExpressionRoot(authentication, authTokenHandler.getObject(),
						customSecurityConfigurer.getObject());
				root.setThis(invocation.getThis());
				root.setPermissionEvaluator(getPermissionEvaluator());
				root.setTrustResolver(getTrustResolver());
				root.setRoleHierarchy(getRoleHierarchy());
				root.setDefaultRolePrefix(getDefaultRolePrefix());
				return root;
			}
		};
	}
}
