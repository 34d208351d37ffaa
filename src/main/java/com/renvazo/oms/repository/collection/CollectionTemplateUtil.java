package com.renvazo.oms.repository.collection;

import com.renvazo.oms.entity.criteria.SearchCriteria;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * <p>
 * Utility methods for building search and sort criteria for Collections.
 *
 */
public final class CollectionTemplateUtil {
	
	/**
	 * Initialized logger
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(CollectionTemplateUtil.class);
	
	

	/**
	 * <p>
	 * Search criteria to be applied for collections.
	 * 
	 * @param fields
	 * @return
	 */
	public static List<Criteria> searchBasedOnParams(List<SearchCriteria> fields){
		LOGGER.debug("-- >> OrderTemplateUtil searchBasedOnParams()");
        List<Criteria> orCriterias = new ArrayList<>();
        for (SearchCriteria field : fields) {
            if (field.getValue() != null) {
                searchOperationNavigation(orCriterias, field);
            }
        }
        LOGGER.debug("-- << OrderTemplateUtil searchBasedOnParams()");
        return orCriterias;
    }

    /**
     * <p>
     * Search on various search operation such as equals, less than etc for collections.
     * 
     * @param orCriterias
     * @param field
     */
    private static void searchOperationNavigation(List<Criteria> orCriterias, SearchCriteria field) {
        if (field.getOperation().equalsIgnoreCase(":")) {
            boolean longFields = "_id".equals(field.getKey()) || "businessId".equals(field.getKey()) ;
            if (!longFields) {
                orCriterias.add(Criteria.where(field.getKey()).regex(".*" + Pattern.quote(String.valueOf(field.getValue())) + ".*", "i"));
            }else {
            	orCriterias.add(Criteria.where(field.getKey()).is(field.getValue()));
            }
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
    
    /**
	 * Making constructor as private so that no instance to this class can be
	 * created.
	 */
	private CollectionTemplateUtil() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}

}
