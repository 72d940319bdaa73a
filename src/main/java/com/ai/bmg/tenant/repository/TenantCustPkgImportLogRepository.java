/*
 * Spring Data CRUD repository for import log entries, with a derived finder of all entries for one
 * package.
 */
package com.ai.bmg.tenant.repository;

import com.ai.bmg.tenant.model.TenantCustPkgImportLog;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface TenantCustPkgImportLogRepository extends CrudRepository<TenantCustPkgImportLog, Long> {

    List<TenantCustPkgImportLog> findByTenantPackageId(Long tenantPackageId);
}
