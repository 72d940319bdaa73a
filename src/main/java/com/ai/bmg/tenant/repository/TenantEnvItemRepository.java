/*
 * Spring Data CRUD repository for env items, with a derived finder of all items sharing an env
 * spec id.
 */
package com.ai.bmg.tenant.repository;

import com.ai.bmg.tenant.model.TenantEnvItem;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface TenantEnvItemRepository extends CrudRepository<TenantEnvItem, Long> {

    List<TenantEnvItem> findByEnvSpecId(Long envSpecId);
}
