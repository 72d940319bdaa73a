/*
 * Hand-written JPQL search of tenant environments by a substring of their code, run through the
 * injected EntityManager.
 */
package com.ai.bmg.tenant.repository;

import com.ai.bmg.tenant.model.TenantEnv;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class TenantEnvRepositoryCustomImpl implements TenantEnvRepositoryCustom {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public List<TenantEnv> findBySearch(String search) {
        // A null search becomes empty, so the pattern %% matches every non-null code. Any % or _
        // in the search acts as a wildcard.
        return entityManager.createQuery("select e from TenantEnv e where e.code like ?1", TenantEnv.class)
                .setParameter(1, "%" + StringUtils.defaultString(search) + "%").getResultList();
    }
}
