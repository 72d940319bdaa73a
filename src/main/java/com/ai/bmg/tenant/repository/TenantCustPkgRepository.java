/*
 * Spring Data CRUD repository for tenant packages, with derived finders by owning tenant ids and
 * by code. In and IsIn produce the same SQL IN match.
 */
package com.ai.bmg.tenant.repository;

import com.ai.bmg.tenant.model.TenantCustImplPkg;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface TenantCustPkgRepository extends CrudRepository<TenantCustImplPkg, Long> {

    List<TenantCustImplPkg> findByTenantIdIn(List<Long> tenantIds);

    TenantCustImplPkg findByCode(String code);

    List<TenantCustImplPkg> findByCodeIsIn(List<String> codes);
}
