/*
 * Spring Data CRUD repository for TenantCharValue, plus a derived finder of all rows with a given
 * value spec id.
 */
package com.ai.bmg.tenant.repository;

import com.ai.bmg.tenant.model.TenantCharValue;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface TenantCharValueRepository extends CrudRepository<TenantCharValue, Long> {

    List<TenantCharValue> findByTenantCharValueSpecId(Long tenantCharValueSpecId);
}
