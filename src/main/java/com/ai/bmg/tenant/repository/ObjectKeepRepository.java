/*
 * Spring Data repository for kept objects built on bare Repository, so only the methods declared
 * here exist, save and delete included. Each query is derived from its method name.
 */
package com.ai.bmg.tenant.repository;

import com.ai.bmg.tenant.model.ObjectKeep;

import java.util.List;

import org.springframework.data.repository.Repository;

public interface ObjectKeepRepository extends Repository<ObjectKeep, Long> {

    /**
     * Single-result finder that gives null when no row has the id.
     */
    ObjectKeep findById(Long id);

    List<ObjectKeep> findByObjectTypeAndObjectIdAndCreateOpId(String objectType, Long objectId, String createOpId);

    /**
     * The code argument is used as a LIKE pattern exactly as given; no wildcards are added.
     */
    List<ObjectKeep> findByObjectTypeAndObjectCodeLikeAndCreateOpId(String objectType, String objectCode, String createOpId);

    List<ObjectKeep> findByObjectTypeAndCreateOpId(String objectType, String createOpId);

    List<ObjectKeep> findByObjectCodeLikeAndCreateOpId(String objectCode, String createOpId);

    List<ObjectKeep> findByCreateOpId(String createOpId);

    List<ObjectKeep> findByCreateOpIdAndObjectTypeAndObjectIdIn(String createOpId, String objectType, List<Long> objectIds);

    ObjectKeep save(ObjectKeep objectKeep);

    void delete(ObjectKeep objectKeep);
}
