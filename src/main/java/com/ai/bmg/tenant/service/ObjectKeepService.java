/*
 * Manages per-user kept objects (ObjectKeep rows), each with a type, id and code, through a
 * transactional service. Callers can look them up by operator and object, or search a user's list
 * with optional type and code filters. They can also create a record with data status "1" and the
 * current date, or delete one. Every list query is limited to the creating operator id.
 */
package com.ai.bmg.tenant.service;

import com.ai.bmg.tenant.model.ObjectKeep;
import com.ai.bmg.tenant.repository.ObjectKeepRepository;

import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class ObjectKeepService {
    @Autowired
    private ObjectKeepRepository objectKeepRepository;

    public ObjectKeep findById(Long id) {
        return objectKeepRepository.findById(id);
    }

    public List<ObjectKeep> findByCreateOpIdAndObjectTypeAndObjectId(String opId, String objectType, Long objectId) {
        // The repository takes its arguments in type, id, operator order, so the operator id moves
        // from first to last here.
        return objectKeepRepository.findByObjectTypeAndObjectIdAndCreateOpId(objectType, objectId, opId);
    }

    public List<ObjectKeep> findCollectionsList(String userId, String objectType, String objectCode) {
        // Filters are tried from most to least specific, and the user id always applies. For
        // example, type "T" with an empty code runs the type-only query, and both empty returns
        // all of that user's records.
        if (StringUtils.isNotEmpty(objectType) && StringUtils.isNotEmpty(objectCode)) {
            return objectKeepRepository.findByObjectTypeAndObjectCodeLikeAndCreateOpId(objectType, objectCode, userId);
        }
        if (StringUtils.isNotEmpty(objectType)) {
            return objectKeepRepository.findByObjectTypeAndCreateOpId(objectType, userId);
        }
        if (StringUtils.isNotEmpty(objectCode)) {
            return objectKeepRepository.findByObjectCodeLikeAndCreateOpId(objectCode, userId);
        }
        return objectKeepRepository.findByCreateOpId(userId);
    }

    public List<ObjectKeep> findByCreateOpIdAndObjectTypeAndObjectIdIn(String opId, String objectType, List<Long> objectIds) {
        return objectKeepRepository.findByCreateOpIdAndObjectTypeAndObjectIdIn(opId, objectType, objectIds);
    }

    public void addObjectCollect(String opId, String objectType, Long objectId, String objectCode) {
        ObjectKeep objectKeep = new ObjectKeep();
        objectKeep.setObjectCode(objectCode);
        objectKeep.setObjectId(objectId);
        objectKeep.setObjectType(objectType);
        objectKeep.setCreateOpId(opId);
        objectKeep.setDataStatus("1");
        objectKeep.setCreateDate(new Date());
        objectKeepRepository.save(objectKeep);
    }

    public void deleteObjectKeep(ObjectKeep objectKeep) {
        objectKeepRepository.delete(objectKeep);
    }
}
