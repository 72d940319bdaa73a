/*
 * Hand-written JPQL search of tenant packages by a substring of their code, run through the
 * injected EntityManager.
 */
package com.ai.bmg.tenant.repository;

import com.ai.bmg.tenant.model.TenantCustImplPkg;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class TenantCustPkgRepositoryCustomImpl implements TenantCustPkgRepositoryCustom {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public List<TenantCustImplPkg> findBySearch(String search) {
        // defaultString turns null into empty, so the pattern becomes %% and matches every
        // non-null code. Any % or _ in the search is not escaped and acts as a wildcard.
        return entityManager.createQuery("select p from TenantCustImplPkg p where p.code like ?1", TenantCustImplPkg.class)
                .setParameter(1, "%" + StringUtils.defaultString(search) + "%").getResultList();
    }
}
