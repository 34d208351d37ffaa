/*
 * Decides what an order search may see for one caller and collection. getSearchCriteria asks
 * AuthHelper for the caller's roles in the collection, and only a non-admin caller holding at
 * least one storefront role gets any checks. A lookup request gets a required-field map built from
 * the collection's "lookupRequiredFields" property. Any other request is refused for guests,
 * limited to permitted account ids for account buyers, and tied to the caller's user id unless the
 * caller is a buyer admin or guest. Every other path returns null and leaves the request as it
 * was.
 */
package com.renvazo.oms.util;

import com.renvazo.core.properties.AuthorizationProperties;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.helper.AuthHelper;
import com.renvazo.oms.model.dto.collection.CollectionDTO;
import com.renvazo.oms.model.request.order.GetAllOrderRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.stereotype.Component;

/**
 * Search Utility class for search processing
 *
 */
@Component
public final class SearchUtil {

	/**
	 * Logger reference
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(SearchUtil.class);

	/**
	 * Private constructor
	 */
	private SearchUtil() {
	}

	@Autowired
	private AuthHelper authHelper;
	
	@Autowired
	private AuthorizationProperties authProps;

	/**
	 * Gets the default set of fields required for lookup searches
	 * 
	 * @param orderrequest The get all order request
	 * @param collId       The collection id
	 * @param collection   The service entity response of collection
	 * @return The search criteria
	 */
	public Map<String, Boolean> getSearchCriteria(GetAllOrderRequest orderrequest, long collId,
			OmsServiceEntityResponse<CollectionDTO> collection) {
		LOGGER.debug("-- >> getSearchCriteria()");
		Map<String, Boolean> required = null;
		boolean hasGuestRoleForBusiness = authHelper.hasRoleForServiceAndCollection(authProps.getGuestUserRoleName(), "oms", collId);
		boolean hasRegisteredUserRoleForBusiness = authHelper.hasRoleForServiceAndCollection("ROLE_REG_USER", "oms", collId);
		boolean hasAccountBuyerAdminRoleForBusiness=authHelper.hasRoleForServiceAndCollection("ROLE_ACCOUNT_BUYER_ADMIN","oms",collId);
		boolean hasAccountBuyerRoleForBusiness=authHelper.hasRoleForServiceAndCollection("ROLE_ACCOUNT_BUYER","oms",collId);
		// True when the caller is not an admin for the collection, so admins skip every check
		// below and get null back.
		boolean hasAdminAccess= !authHelper.isAdmin(collId);
		boolean hasStoreFrontUserRole=hasRegisteredUserRoleForBusiness || hasGuestRoleForBusiness || hasAccountBuyerAdminRoleForBusiness || hasAccountBuyerRoleForBusiness;
		boolean hasAccess= hasAdminAccess && hasStoreFrontUserRole;
		if(hasAccess) {
		if (orderrequest.isLookup()) {
			
			required = getLookupProperties(collection);

		}  else {
			
			if (hasGuestRoleForBusiness) {
				throw new AccessDeniedException("Not Authorized");
			} 
			else if(hasAccountBuyerRoleForBusiness || hasAccountBuyerAdminRoleForBusiness){
				 	 Set<Long> accountIds = authHelper.getAccessibleAccountIds();
					 String filters = orderrequest.getFilters();
					 Set<Long> accountId = getAccountIdFromFilter(filters);
					 // allMatch is true on an empty set, so the isEmpty test on the next line is
					 // what rejects a filter that names no account.
					 boolean isValid = accountId.stream().allMatch(accountIds::contains);
					 if(accountId.isEmpty() || !isValid )
					 throw new AccessDeniedException("Not Authorized");
					 orderrequest.setFilters(filters);
			}
		}
		
		// Covers both lookup and non-lookup access failures above, so this runs only for
		// non-lookup requests from registered users or plain account buyers, whose search is
		// limited to their own user id.
		if(!orderrequest.isLookup() && !hasAccountBuyerAdminRoleForBusiness && !hasGuestRoleForBusiness)
			orderrequest.setUserid(ServiceUtil.getUserIdFromAuth());		
		}
		LOGGER.debug("-- << getSearchCriteria()");
		return required;
	}
	private static Set<Long> getAccountIdFromFilter(String filters) {
		Set<Long> accountId = new HashSet<>();
		 // For example "usertracking.accountId:12|15,status:open" gives operator ":" and value
		 // "12|15", which yields {12, 15}. The operators "<" or ">" are refused outright.
		 Pattern pattern = Pattern.compile("usertracking\\.accountid\\s*(:|<|>)([^,]+),", Pattern.CASE_INSENSITIVE);
		 // The appended comma lets the last filter in the string match, because the pattern needs
		 // a comma after each value.
		 Matcher matcher = pattern.matcher(filters+",");
		 final int MATCHER_GROUP1=1;
		 final int MATCHER_GROUP2=2;
		while (matcher.find()) {
			if (!":".equals(matcher.group(MATCHER_GROUP1))) {
				throw new AccessDeniedException("Un Authorized");
			}
			String accountIdStr =  matcher.group(MATCHER_GROUP2);
			try {
			 String[] accounts = accountIdStr.trim().split(Pattern.quote("|"));
			 
			 for(String account: accounts) {
				 accountId.add( Long.parseLong(account.trim()));
			 }
			}
			catch (NumberFormatException numberFormateException) {
				LOGGER.error("NumberFormatException: ", numberFormateException);
				throw new AccessDeniedException("Un Authorized");
			}
		}
		return accountId;
	}

	private static Map<String, Boolean> getLookupProperties(OmsServiceEntityResponse<CollectionDTO> collection) {
		LOGGER.debug("-- >> getLookupProperties()");
		Map<String, Boolean> required = new HashMap<>();
		// The property is a comma list of field names, and each one maps to false alongside the
		// "id" entry added below.
		String reqFields = collection.get().getCollectionEntityProperty("lookupRequiredFields");
		if (reqFields == null || reqFields.isEmpty()) {
			throw new OmsServiceException(ResponseCode.INVALID_REQUIRED_FIELDS,
					collection.get().getId());
		}
		required.put("id", false);

		// An empty name such as in "a,,b" is refused, but String.split drops trailing empty
		// strings, so "a,b," passes.
		for (String key : reqFields.split(",")) {
			if (key.isEmpty()) {
				throw new OmsServiceException(ResponseCode.INVALID_REQUIRED_FIELDS,
						collection.get().getId());
			}
			required.put(key, false);
		}
		LOGGER.debug("-- << getLookupProperties()");
		return required;
	}
}
