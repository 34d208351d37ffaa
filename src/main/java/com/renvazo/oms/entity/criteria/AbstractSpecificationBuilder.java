/*
 * Turns request query strings into lists of SearchCriteria and SortCriteria: a search string such
 * as "status:OPEN,total>100" and a sort string such as "name:ASC". getSearchSpecification tidies
 * the whitespace, pulls out key/operator/value triples with a regex and hands each one to
 * searchWith. searchBuild then passes every collected criterion through the subclass's
 * toUpdateOperation and after that through equalsOperation. Subclasses must create searchParams
 * and sortParams before any call. Nothing shown ever clears these lists, so a second parse on the
 * same instance also returns the criteria from the first.
 */
package com.renvazo.oms.entity.criteria;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSpecificationBuilder {

	protected List<SearchCriteria> searchParams;
	protected List<SortCriteria> sortParams;
	/**
	 * Maps each required search key to whether it has been seen; searchWith sets the entry to true
	 * and searchBuild fails if any entry is still false. When null, no keys are required.
	 */
	protected Map<String,Boolean> reqired;
	
	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractSpecificationBuilder.class);
	
	/**
	 * Records one criterion and returns this so calls can chain. The required check runs on the
	 * raw key, before the "id" rename, so a required entry named "id" is satisfied by "id" or "ID"
	 * but not by "_id".
	 */
	public AbstractSpecificationBuilder searchWith(String key, String operation, Object value) {
		LOGGER.debug("-- >> AbstractSpecificationBuilder searchWith()");
		if(reqired!=null && reqired.containsKey(key)) {
			reqired.put(key,true);
		}
		// Any casing of "id", for example "ID", is stored as "_id", so later steps such as the
		// collection builder's long conversion see the stored field name.
		if("id".equalsIgnoreCase(key)) {
			key = "_id";
		}
		searchParams.add(new SearchCriteria(key, operation, value));
		LOGGER.debug("-- << AbstractSpecificationBuilder searchWith()");
		return this;
	}
	
	public AbstractSpecificationBuilder sortWith(String key, String operation) {
		LOGGER.debug("-- >> AbstractSpecificationBuilder sortWith()");
		if("id".equalsIgnoreCase(key)) {
			key = "_id";
		}
		sortParams.add(new SortCriteria(key, operation));
		LOGGER.debug("-- << AbstractSpecificationBuilder sortWith()");
		return this;
	}
	
	/**
	 * Returns a new list; the criteria in it are the same objects as in searchParams and are
	 * changed in place. Subclass conversion runs before equalsOperation, so a ">" value is already
	 * a long and is not split on "|".
	 */
	public List<SearchCriteria> searchBuild() {
		LOGGER.debug("-- >> AbstractSpecificationBuilder searchBuild()");
		List<SearchCriteria> oListeRet = new ArrayList<>();
		for (SearchCriteria param : searchParams) {
			oListeRet.add(equalsOperation(toUpdateOperation(param)));
		}
		// The required check runs only after every criterion is converted, so a conversion error
		// is thrown first. An empty map passes, because allMatch on no values is true.
		if(reqired!=null && !reqired.values().stream().allMatch(b->b)) {
			throw new OmsServiceException(ResponseCode.INVALID_REQUIRED_FIELDS);
		}
		LOGGER.debug("-- << AbstractSpecificationBuilder searchBuild()");
		return oListeRet;
	}
	
	/**
	 * Copies sortParams into a fresh list, so adding to or removing from the result leaves the
	 * builder's list as it is.
	 */
	public List<SortCriteria> sortBuild() {
		LOGGER.debug("-- >> AbstractSpecificationBuilder sortBuild()");
		List<SortCriteria> oListeRet = new ArrayList<>();
		for (SortCriteria param : sortParams) {
			oListeRet.add(param);
		}
		LOGGER.debug("-- << AbstractSpecificationBuilder sortBuild()");
		return oListeRet;
	}
	
	protected abstract SearchCriteria toUpdateOperation(SearchCriteria param);
	
	/**
	 * A null or empty string skips parsing and still returns searchBuild, which throws if any
	 * required key was never supplied.
	 */
	public List<SearchCriteria> getSearchSpecification(String searchString) {
		LOGGER.debug("-- >> AbstractSpecificationBuilder getSearchSpecification()");
		if(searchString!=null && !searchString.isEmpty()) {
		
			//Remove white space before a field separator (: < > ,) and after the operators
			searchString = searchString.replaceAll("\\s+(?=[:<>,])", "").replaceAll(":\\s*", ":").trim();
			// Collapses spaces after a comparison sign, for example "total > 100" becomes
			// "total>100" once both this line and the earlier lookahead have run.
			searchString = searchString.replaceAll("<\\s*", "<").trim();
			searchString = searchString.replaceAll(">\\s*", ">").trim();
			// The LIKE keyword is matched case-sensitively and needs whitespace on both sides, so
			// "name LIKE ab" becomes "nameLIKEab", while "name like ab" is left unchanged and
			// fails to match below.
			searchString = searchString.replaceAll("\\s+LIKE\\s+", "LIKE").trim();

			// The key is the shortest run of non-spaces up to the first operator, so "a:b:c" gives
			// key "a", operator ":" and value "b:c". Values cannot contain commas. The comma
			// appended on the next line lets the last pair match, so "status:OPEN,total>100"
			// yields ("status", ":", "OPEN") and ("total", ">", "100").
			Pattern pattern = Pattern.compile("(\\S+?)(:|<|>|LIKE)([^,]+),");//key : or < or > or LIKE value
			Matcher matcher = pattern.matcher(searchString + ",");
			final int MATCHER_GROUP1 = 1;
			final int MATCHER_GROUP2 = 2;
			final int MATCHER_GROUP3 = 3;
	
			boolean crt = false;
			while (matcher.find()) {
				searchWith(matcher.group(MATCHER_GROUP1), matcher.group(MATCHER_GROUP2), matcher.group(MATCHER_GROUP3));
				crt = true;
			}
			
	        // Fails only when nothing matched at all; text that sits between successful matches is
	        // passed over by find without an error.
	        if(!crt) {
	        	throw new OmsServiceException(ResponseCode.UNPROCESSABLE_ENTITY, searchString);
	        }
		}
		LOGGER.debug("-- << AbstractSpecificationBuilder getSearchSpecification()");
        return searchBuild();
	}
	
	/**
	 * Unlike the search path, no whitespace is removed. The separator must be ":" and the
	 * direction must be exactly ASC or DESC in uppercase, so "name:ASC,_id:DESC" yields two
	 * entries, while "name:asc" matches nothing and throws. Group 2 is always ":" and is not used.
	 */
	public List<SortCriteria> getSortSpecification(String sortString) {
		LOGGER.debug("-- >> AbstractSpecificationBuilder getSortSpecification()");
		if(sortString!=null && !sortString.isEmpty()) {
			Pattern pattern = Pattern.compile("(\\S+?)(:)(ASC|DESC),");//key : (ASC|DESC)
			Matcher matcher = pattern.matcher(sortString + ",");
			final int MATCHER_GROUP1 = 1;
			final int MATCHER_GROUP3 = 3;
	
			boolean crt = false;
			while (matcher.find()) {
				sortWith(matcher.group(MATCHER_GROUP1), matcher.group(MATCHER_GROUP3));
				crt = true;
			}
			
	        if(!crt) {
	        	throw new OmsServiceException(ResponseCode.UNPROCESSABLE_ENTITY, sortString);
	        }
		}
		LOGGER.debug("-- << AbstractSpecificationBuilder getSortSpecification()");
		return sortBuild();
	}

	/**
	 * Long.parseLong throws NumberFormatException for null, for non-digits and for values outside
	 * the long range, for example "99999999999999999999". Each of these becomes
	 * UNPROCESSABLE_ENTITY carrying the raw text.
	 */
	public long stringToLong(String val) {
		LOGGER.debug("-- >> AbstractSpecificationBuilder stringToLong()");
		long l = 0; 
		try {
			l = Long.parseLong(val);
		} catch (NumberFormatException nfe) {
			throw new OmsServiceException(ResponseCode.UNPROCESSABLE_ENTITY, val);
		}
		LOGGER.debug("-- << AbstractSpecificationBuilder stringToLong()");
		return l;
	}
	
	/**
	 * Turns an equality on a pipe-separated String into an "|" criterion holding a List. For
	 * example, "OPEN|CLOSED" becomes ["OPEN", "CLOSED"]. String.split drops trailing empty parts,
	 * so "OPEN|" has one part and stays as the plain string "OPEN|".
	 */
	public SearchCriteria equalsOperation(SearchCriteria criteria) {
		LOGGER.debug("-- >> AbstractSpecificationBuilder equalsOperation()");
		if(criteria.getOperation().equalsIgnoreCase(":")&& criteria.getValue() instanceof String) {
			String val = (String) criteria.getValue();
			String[] vals = val.split("\\|");
			if(vals.length>1) {
				criteria.setOperation("|");
				criteria.setValue(Arrays.stream(vals).collect(Collectors.toList()));
			}
		}
		LOGGER.debug("-- << AbstractSpecificationBuilder equalsOperation()");
		return criteria;
	}
}
