package com.ai.bmg.tenant.repository;

import com.ai.bmg.tenant.model.Tenant;
import com.ai.bmg.tenant.model.TenantAbility;

import java.util.List;
import java.util.Map;

/**
 * Queries over tenants and the tables of other parts of the platform. Map rows have camelCase keys.
 */
public interface TenantRepositoryCustom {

    /** A null or empty argument drops its condition. */
    List<Tenant> findByNameLikeAndCodeLikeAndTenantIdsIn(String name, String code, List<Long> ids);

    /** A null or empty argument drops its condition. */
    List<Tenant> findByNameLikeOrCodeLikeAndTenantIdsIn(String name, String code, List<Long> ids);

    /** tenantId, code, name of each tenant with that ability. */
    List<Map> findTenantByAbilityId(Long abilityId);

    int deleteTenantAbilityByTenantAbilityId(Long tenantAbilityId);

    TenantAbility findTenantAbilityByTenantIdAndAbilityId(Long tenantId, Long abilityId);

    /** abilityId and count of the tenant abilities in use. */
    List<Map> findByDataStatusGroupByAbilityId();

    /** tenantAbilityId, abilityId, abilityCode, status of the abilities chosen for the tenant and scenario. */
    List<Map> findTenantScenarioAbiList(Long tenantId, Long scenarioId);

    String findUserTypeByUserId(String userId);

    Long findSecTenantByUserId(String userId);

    /** tenantId, code, name of every tenant in the user's group. */
    List<Map> findTenantBySecTenantId(String userId);

    /** Every column of every tenant in the user's group. */
    List<Map> findTenantInfoBySecTenantId(String userId);

    /** tenantId, code, name, secTenantId of that tenant. */
    List<Map> findTenantBasicInfosByTenantId(Long tenantId);
}
