/*
 * Spring Data CRUD repository for tenant abilities, with derived finders by tenant, ability,
 * scenario, status and date. Its native query uses left joins, so a tenant ability row survives a
 * missing tenant, ability, scenario or biz identify row, with null for that code.
 */
package com.ai.bmg.tenant.repository;

import com.ai.bmg.tenant.model.TenantAbility;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface TenantAbilityRepository extends CrudRepository<TenantAbility, Long> {

    List<TenantAbility> findByAbilityId(Long abilityId);

    /**
     * Single-result finders return null when nothing matches and throw when more than one row
     * does.
     */
    TenantAbility findByTenantIdAndAbilityId(Long tenantId, Long abilityId);

    TenantAbility findByTenantIdAndAbilityIdAndScenarioId(Long tenantId, Long abilityId, Long scenarioId);

    List<TenantAbility> findByTenantIdAndScenarioId(Long tenantId, Long scenarioId);

    List<TenantAbility> findByTenantIdAndDataStatus(Long tenantId, String dataStatus);

    List<TenantAbility> findByTenantId(Long tenantId);

    TenantAbility findByTenantAbilityId(Long tenantAbilityId);

    List<TenantAbility> findByTenantIdIn(List<Long> tenantIds);

    List<TenantAbility> findByDataStatus(String dataStatus);

    /**
     * Bound as the enum and compared with the stored constant name.
     */
    List<TenantAbility> findByStatus(TenantAbility.Status status);

    /**
     * Between is inclusive at both ends.
     */
    List<TenantAbility> findByDataStatusAndCreateDateBetween(String dataStatus, Date startDate, Date endDate);

    /** One row per tenant ability: decision content, tenant code, ability code, scenario code, biz identify code. */
    @Query(value = "select ta.decision_content, t.code tenant_code, a.code ability_code, s.code scenario_code, b.code biz_identify_code"
            + " from tenant_ability ta"
            + " left join tenant t on t.tenant_id = ta.tenant_id left join ability a on a.id = ta.ability_id"
            + " left join scenario s on s.id = ta.scenario_id left join biz_identify b on b.id = s.biz_identify_id",
            nativeQuery = true)
    List<Object[]> findAllTenantAbilityInfoToRedis();
}
