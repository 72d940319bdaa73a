/*
 * Spring Data CRUD repository for TenantChar, plus a derived finder of all rows with a given spec
 * id.
 */
package com.ai.bmg.tenant.repository;

import com.ai.bmg.tenant.model.TenantChar;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface TenantCharRepository extends CrudRepository<TenantChar, Long> {

    List<TenantChar> findByTenantCharSpecId(Long tenantCharSpecId);
}
