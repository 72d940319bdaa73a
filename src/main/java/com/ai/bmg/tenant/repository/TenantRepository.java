/*
 * Spring Data CRUD repository for tenants, with derived finders by name, code, ids, status and
 * date, plus queries on the group link secTenantId. The tenant-by-scenario query uses distinct, so
 * a tenant linked to a scenario twice comes back once.
 */
package com.ai.bmg.tenant.repository;

import com.ai.bmg.tenant.model.Tenant;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface TenantRepository extends CrudRepository<Tenant, Long> {

    List<Tenant> findByName(String name);

    List<Tenant> findByCode(String code);

    List<Tenant> findByTenantIdIn(List<Long> ids);

    List<Tenant> findByDataStatus(String dataStatus);

    List<Tenant> findByDataStatusAndCreateDateBetween(String dataStatus, Date startDate, Date endDate);

    List<Tenant> findByCodeIsIn(List<String> codes);

    /**
     * Single-result finders give null when no row matches and throw when several do.
     */
    Tenant findByTenantId(Long tenantId);

    Tenant findTenantByCode(String code);

    /**
     * Native query returning a list: an unknown tenant gives an empty list, and a tenant with no
     * group gives one null element.
     */
    @Query(value = "select sec_tenant_id from tenant where tenant_id = ?1", nativeQuery = true)
    List<BigDecimal> findSecTenantIdByTenantId(Long tenantId);

    /**
     * JPQL over entity fields; it returns the ids of every tenant whose group id equals the
     * argument.
     */
    @Query("select t.tenantId from Tenant t where t.secTenantId = ?1")
    List<Long> findTenantIdsBySecTenantId(Long secTenantId);

    /** One row per tenant of the group: tenant id, code, name, group tenant id. */
    @Query(value = "select tenant_id, code, name, sec_tenant_id from tenant where sec_tenant_id = ?1", nativeQuery = true)
    Object[] findTenantBasicInfosBySecTenantId(Long secTenantId);

    /** One row per tenant holding the scenario: tenant id, name. */
    @Query(value = "select distinct t.tenant_id, t.name from tenant t join tenant_scenarios s on s.tenant_id = t.tenant_id"
            + " where s.scenario_id = ?1", nativeQuery = true)
    List<Object[]> findTenantUsedByScenarioId(Long scenarioId);
}
