package com.ai.bmg.tenant.repository;

import com.ai.bmg.tenant.model.TenantCustImplPkg;

import java.util.List;

public interface TenantCustPkgRepositoryCustom {

    /** Packages whose code contains search; an empty search gives all. */
    List<TenantCustImplPkg> findBySearch(String search);
}
