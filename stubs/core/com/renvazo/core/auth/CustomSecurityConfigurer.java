// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.auth;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;

/**
 * Implemented once by the application. WebSecurityConfig calls customConfigure last, and the auth
 * checks resolve a collection's business through getBusinessId (null when the collection is unknown).
 */
public interface CustomSecurityConfigurer {

	void customConfigure(HttpSecurity http) throws Exception;

	Long getBusinessId(Long collectionId);
}
