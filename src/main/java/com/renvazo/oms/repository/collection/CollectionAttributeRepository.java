package com.renvazo.oms.repository.collection;

import com.renvazo.oms.model.entity.collection.CollectionAttribute;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * Spring Data MongoDb repository to provide access to mongodb collection CollectionAttribute
 *
 */
@Repository
public interface CollectionAttributeRepository extends CrudRepository<CollectionAttribute, Long>{

}
