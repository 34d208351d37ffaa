/*
 * Turns request search and sort lists into Spring Data MongoDB building blocks:
 * searchBasedOnParams maps each SearchCriteria to one Criteria by its operation, and
 * getSortForFilter turns SortCriteria into a PageRequest. OrderTemplateImpl and
 * CollectionTemplateImpl join the criteria with $and and attach the Pageable to a Query.
 */
package com.renvazo.oms.repository.order;

import com.renvazo.oms.entity.criteria.SearchCriteria;
import com.renvazo.oms.entity.criteria.SortCriteria;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * <p>
 * Utility methods for building search and sort criteria.
 *
 */
public final class OrderTemplateUtil {
	
	/*
	 * Init logger
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(OrderTemplateUtil.class);
	
	/**
	 * Key suffixes that keep ':' filters exact when regex matching is on; a key equal to STRR_ID
	 * still gets the regex.
	 */
	private static final String STR_ID = "id";
	private static final String STRR_ID = "_id";
	private static final String STATUS = "status";

	/**
	 * <p>
	 * Build sort criteria
	 * 
	 * @param sort
	 * @param page
	 * @param size
	 * @return
	 */
	public static Pageable getSortForFilter(List<SortCriteria> sort,int page,int size){
		LOGGER.debug("-- >> OrderTemplateUtil getSortForFilter()");
		List<Sort.Order> orders = new ArrayList<>();
	    for(SortCriteria srtField : sort) {
	    	Sort.Direction dir=null;
	    	// An operation other than ASC or DESC, compared without case, leaves dir null, which
	    	// Sort.Order replaces with its default ascending direction.
	    	if(srtField.getOperation().equalsIgnoreCase("ASC")) {
	    		dir = Sort.Direction.ASC;
	    	} else if(srtField.getOperation().equalsIgnoreCase("DESC")) {
	    		dir = Sort.Direction.DESC;
	    	}
	    	orders.add(new Sort.Order(dir, srtField.getKey()));
	    }
	    Sort sorts = Sort.by(orders);
		LOGGER.debug("-- << OrderTemplateUtil getSortForFilter()");
	    // page is zero-based; PageRequest.of rejects a negative page or a size below one with
	    // IllegalArgumentException.
	    return PageRequest.of(page, size, sorts);
	 }

	/**
	 * <p>
	 * Build query criteria
	 * 
	 * @param fields
	 * @param useRegexForEqualFilter
	 * @return
	 */
	public static List<Criteria> searchBasedOnParams(List<SearchCriteria> fields,boolean useRegexForEqualFilter){
		LOGGER.debug("-- >> OrderTemplateUtil searchBasedOnParams()");
        List<Criteria> orCriterias = new ArrayList<>();
        for (SearchCriteria field : fields) {
            // Null values and unknown operations add nothing, so the result may be shorter than
            // fields or empty. '|' needs a List value and fails with ClassCastException otherwise;
            // LIKE compiles the value as a raw regular expression, so bad syntax throws
            // PatternSyntaxException.
            if (field.getValue() != null) {
                if (field.getOperation().equalsIgnoreCase(":")) {
                	orCriterias.add(equalCriteriaBuild(field,useRegexForEqualFilter));
                } else if (field.getOperation().equalsIgnoreCase("<")) {
                    orCriterias.add(Criteria.where(field.getKey()).lt(field.getValue()));
                } else if (field.getOperation().equalsIgnoreCase(">")) {
                    orCriterias.add(Criteria.where(field.getKey()).gt(field.getValue()));
                } else if (field.getOperation().equalsIgnoreCase("|")) {
                    orCriterias.add(Criteria.where(field.getKey()).in((List)field.getValue()));
                } else if (field.getOperation().equalsIgnoreCase("LIKE")) {
                    Pattern pattern = Pattern.compile(String.valueOf(field.getValue()), Pattern.CASE_INSENSITIVE);
                    orCriterias.add(Criteria.where(field.getKey()).regex(pattern));
                }
            }
        }
        LOGGER.debug("-- << OrderTemplateUtil searchBasedOnParams()");
        return orCriterias;
    }
    
	/**
	 * <p>
	 * Based on property with flag {@link OmsProperties.isUseRegexForEqualFilter} query will be build.
	 * 
	 * @param field
	 * @param useRegexForEqualFilter
	 * @return
	 */
    private static Criteria equalCriteriaBuild(SearchCriteria field ,boolean useRegexForEqualFilter) {
	    String key = field.getKey();
	    if(!useRegexForEqualFilter){
	    	return Criteria.where(key).is(field.getValue());
	    }
	    // With the flag on, non-String values, keys ending in "id" other than exactly "_id", and
	    // keys ending in "status" stay exact; e.g. orderinfo.collectionid and status are exact,
	    // while usertracking.firstname "ann" also finds "Joanne". The suffix check is
	    // case-sensitive.
	    if(!(field.getValue() instanceof String) || (key.endsWith(STR_ID) && !key.equals(STRR_ID)) || key.endsWith(STATUS)){
	    	return Criteria.where(key).is(field.getValue());
	    }
	    // Quoting makes characters such as '.' or '+' literal, and the unanchored pattern matches
	    // anywhere in the field.
	    Pattern pattern = Pattern.compile(Pattern.quote(String.valueOf(field.getValue())), Pattern.CASE_INSENSITIVE);
        return Criteria.where(key).regex(pattern);
    }
    
    /**
	 * Making constructor as private so that no instance to this class can be
	 * created.
	 */
	private OrderTemplateUtil() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}

}
