/*
 * Spring Data CRUD repository for tenant-scenario links, with derived finders and two JPQL queries
 * over the entity's fields.
 */
package com.ai.bmg.tenant.repository;

import com.ai.bmg.tenant.model.TenantScenarios;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface TenantScenariosRepository extends CrudRepository<TenantScenarios, Long> {

    List<TenantScenarios> findByScenarioId(Long scenarioId);

    /**
     * Projects only the scenario ids of a tenant, one per link row, so a scenario linked twice
     * appears twice.
     */
    @Query("select s.scenarioId from TenantScenarios s where s.tenantId = ?1")
    List<Long> findScenarioByTenantId(Long tenantId);

    List<TenantScenarios> findByTenantId(Long tenantId);

    @Query("select s from TenantScenarios s where s.tenantId = ?1 and s.scenarioId = ?2")
    List<TenantScenarios> findByTenantIdScenarioId(Long tenantId, Long scenarioId);
}
