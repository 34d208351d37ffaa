// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.auth;

import com.renvazo.core.properties.AuthorizationProperties;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

/**
 * Every request is let through to the controllers, whose @PreAuthorize expressions decide access.
 * Callers without a valid token stay anonymous; a refusal gives 401 to them and 403 to callers with
 * a token. The application's CustomSecurityConfigurer is applied last, so it can override these settings.
 */
@Configuration
@EnableWebSecurity
public class WebSecurityConfig extends WebSecurityConfigurerAdapter {

	@Autowired
	private AuthTokenHandler authTokenHandler;

	@Autowired
	private AuthorizationProperties authProps;

	@Autowired
	private ObjectProvider<CustomSecurityConfigurer> customSecurityConfigurer;

	@Override
	protected void configure(HttpSecurity http) throws Exception {
		http
			.csrf().disable()
			.authorizeRequests().anyRequest().permitAll()
			.and()
			.addFilterBefore(new JwtAuthenticationFilter(authTokenHandler, authProps), UsernamePasswordAuthenticationFilter.class)
			.exceptionHandling()
				.authenticationEntryPoint((request, response, e) -> response.sendError(HttpServletResponse.SC_UNAUTHORIZED))
				.accessDeniedHandler((request, response, e) -> response.sendError(HttpServletResponse.SC_FORBIDDEN));
		customSecurityConfigurer.getObject().customConfigure(http);
	}
}
