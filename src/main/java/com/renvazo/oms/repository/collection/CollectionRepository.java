package com.renvazo.oms.repository.collection;

import com.renvazo.oms.model.entity.collection.Collection;

import java.util.Optional;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * Spring Data MongoDb repository to provide access to mongodb collection Collection
 *
 */
@Repository
public interface CollectionRepository extends org.springframework.data.repository.Repository<Collection, Long>,CollectionTemplate {
	
	/**
	 * <p>
	 * Api to persist Collection
	 * 
	 * @param collection
	 * @return
	 */
	@Caching( put = {
			@CachePut(value = "collectionCache", key = "#p0.id") },
			evict ={
					@CacheEvict(cacheNames = "collectionByBusinessCache", allEntries = true)
			})
	Collection save(Collection collection);

	/**
	 * <p>
	 * Api to get Collection by collection id
	 * 
	 * @param id
	 * @return
	 */
	@Cacheable(cacheNames = "collectionCache" )	
	Optional<Collection> findById(long id);
	
	Optional<Collection> findByBusinessIdAndNameIgnoreCase(long businessId,String name);

	/**
	 * <p>
	 * Api to get Collection by collection id and business id
	 * 
	 * @param id
	 * @param businessId
	 * @return
	 */
	@Query("{ '_id' : ?0 , 'businessId':?1}")
	@Cacheable(cacheNames = "collectionByBusinessCache")
	Collection findByIdAndBusinessId(long id,long businessId);
}
