/*
 * Answers authorization questions about the caller of the current request. The static getAuth
 * reads Spring Security's context and reports missing or anonymous authentication as null, and
 * isSelfUser builds on it to compare the principal with a user id. The other checks pass straight
 * to the injected AuthTokenHandler. isAdmin first asks for super-admin and otherwise maps the
 * collection to its business through CustomSecurityConfigurer, and isUser reuses isAdmin so that
 * admins never count as plain users.
 */
package com.renvazo.oms.helper;

import com.renvazo.core.auth.AuthTokenHandler;
import com.renvazo.core.auth.CustomSecurityConfigurer;
import com.renvazo.core.properties.AuthorizationProperties;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

@Component
public class AuthHelper {

  

    @Autowired
    public CustomSecurityConfigurer customSecurityConfigurer;

    @Autowired
    protected AuthTokenHandler authTokenHandler;

    @Autowired
    protected AuthorizationProperties authProps;

    protected AuthHelper() {
    }

    /**
     * Authority that marks an anonymous caller; getAuth treats a holder of it like no
     * authentication at all.
     */
    private static final String ROLE_ANONYMOUS = "ROLE_ANONYMOUS";
    
    /**
     * Gets the authentication object from the security context, or null if absent or anonymous.
     */
    public static Authentication getAuth() {
        Authentication auth = SecurityContextHolder.getContext().getAuthentication(); 
        // SimpleGrantedAuthority compares by its authority string, so a fresh instance finds the
        // anonymous one in the set. A null authority collection is also reported as null, so
        // callers need only one null check.
        if(auth == null || auth.getAuthorities() == null || auth.getAuthorities().contains(new SimpleGrantedAuthority(ROLE_ANONYMOUS))) {
            return null;
        }
        
        return auth;
    }

  public final boolean isAdmin(long collectionId){
    // The super-admin check short-circuits, so the collection's business is looked up only for
    // callers who are not super admins.
    return this.authTokenHandler.isSuperAdmin() || this.isBusinessAdmin(this.customSecurityConfigurer.getBusinessId(collectionId));
  }
  
  public final boolean isBusinessAdmin(Long businessId){
    return this.authTokenHandler.isBusinessAdmin(businessId);
  }
	
  public final boolean hasRoleForBusinessById(String role, Long businessId){
	    return this.authTokenHandler.hasRoleForBusinessById(role, businessId);
	  }
  
  public final boolean hasRoleForBusinessByCollectionId(String role, Long collectionId){
	    return this.authTokenHandler.hasRoleForBusinessByCollectionId(role, collectionId);
	  }
  
  public final boolean hasRoleForServiceAndCollection(String roleName,String service,Long serviceCollectionId) {
	  return this.authTokenHandler.hasRoleForServiceAndCollection(roleName, service, serviceCollectionId);
  }
  
  public final boolean hasPrivilegeForServiceAndCollection(String privilegeName,String service,Long serviceCollectionId) {
	  return this.authTokenHandler.hasPrivilegeForServiceAndCollection(privilegeName, service, serviceCollectionId);
  }
  
  
  public final boolean hasPrivilegeForBusinessById(String privilege, Long businessId){
	  return this.authTokenHandler.hasPrivilegeForBusinessById(privilege, businessId);
  }

  public final boolean isUser(Long collectionId){
    // Admins return false here even if they also hold one of the user roles below.
    if (this.isAdmin(collectionId)){
      return false;
    }

    // Any one of three roles is enough: the configured guest role or ROLE_REG_USER on the
    // collection's business, or ROLE_ACCOUNT_BUYER for the oms service on that collection.
    return
    		(this.hasRoleForBusinessByCollectionId(this.authProps.getGuestUserRoleName(), collectionId) ||
    				this.hasRoleForBusinessByCollectionId("ROLE_REG_USER", collectionId) || 
    				this.hasRoleForServiceAndCollection("ROLE_ACCOUNT_BUYER","oms",collectionId)
    		);

  }

  public final boolean isSelfUser(String userId){
    boolean selfUser = false;

    Authentication auth = AuthHelper.getAuth();

    if (auth!=null){

    	// The cast requires the principal to be a String; any other principal type throws
    	// ClassCastException.
    	String principal = (String) auth.getPrincipal();


      // With no authentication this is never reached and the result is false. A null userId (a
      // guest order) is never the caller's own.
      if (userId != null && userId.equals(principal)){
        selfUser = true;
      }
    }

    return selfUser;
  }

  public final Set<Long> getAccessibleAccountIds(){
    return this.authTokenHandler.getAccessibleAccounts();
  }

}
