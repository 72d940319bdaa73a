/*
 * Hand-written queries through the injected EntityManager. These are a JPQL tenant search whose
 * where clause is built from whichever filters are given, a JPQL bulk delete and a single lookup
 * on tenant abilities, and native SQL over tenants, abilities and users. Every native query goes
 * through rows, which binds positional parameters and turns each result row into a map whose keys
 * are paired with the columns by position. The two user-group queries share one subquery that
 * finds the group of the user's tenant.
 */
package com.ai.bmg.tenant.repository;

import com.ai.bmg.tenant.model.Tenant;
import com.ai.bmg.tenant.model.TenantAbility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class TenantRepositoryCustomImpl implements TenantRepositoryCustom {

    /** The group of the user's tenant, as a condition on tenant t. */
    private static final String USER_GROUP = "t.sec_tenant_id = (select ut.sec_tenant_id from sec_user u"
            + " join tenant ut on ut.tenant_id = u.tenant_id where u.user_id = ?1)";

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public List<Tenant> findByNameLikeAndCodeLikeAndTenantIdsIn(String name, String code, List<Long> ids) {
        return findTenants(name, code, ids, " and ");
    }

    @Override
    public List<Tenant> findByNameLikeOrCodeLikeAndTenantIdsIn(String name, String code, List<Long> ids) {
        return findTenants(name, code, ids, " or ");
    }

    /**
     * Builds the tenant JPQL from the filters present, joining the name and code conditions with
     * the given " and " or " or ". All values are bound by name from the params map.
     */
    private List<Tenant> findTenants(String name, String code, List<Long> ids, String nameCodeJoin) {
        List<String> nameCode = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        // isNotEmpty is false for both null and the empty string, so either one drops the
        // condition.
        if (StringUtils.isNotEmpty(name)) {
            nameCode.add("t.name like :name");
            // Wrapped in % on both sides to match any substring; any % or _ inside name also acts
            // as a wildcard.
            params.put("name", "%" + name + "%");
        }
        if (StringUtils.isNotEmpty(code)) {
            nameCode.add("t.code like :code");
            params.put("code", "%" + code + "%");
        }
        // Example: name "ac", code "N" and join " or " give (t.name like :name or t.code like
        // :code). The parentheses keep or from swallowing the ids condition added next. With
        // neither filter, 1 = 1 keeps the appended and valid.
        String where = nameCode.isEmpty() ? "1 = 1" : "(" + String.join(nameCodeJoin, nameCode) + ")";
        if (ids != null && !ids.isEmpty()) {
            where += " and t.tenantId in :ids";
            params.put("ids", ids);
        }
        TypedQuery<Tenant> query = entityManager.createQuery("select t from Tenant t where " + where, Tenant.class);
        // Each key in params equals its placeholder name, so every named parameter in the query is
        // bound and none is extra.
        params.forEach(query::setParameter);
        return query.getResultList();
    }

    @Override
    public List<Map> findTenantByAbilityId(Long abilityId) {
        // distinct returns each tenant once, even when it holds the ability in several scenarios.
        return rows("select distinct t.tenant_id, t.code, t.name from tenant t join tenant_ability ta"
                + " on ta.tenant_id = t.tenant_id where ta.ability_id = ?1", "tenantId,code,name", abilityId);
    }

    @Override
    public int deleteTenantAbilityByTenantAbilityId(Long tenantAbilityId) {
        // JPQL bulk delete. It returns the number of rows removed, 0 or 1 since the id is the key.
        // It bypasses the persistence context, so an already loaded TenantAbility for that row
        // stays in memory, and it needs an active transaction.
        return entityManager.createQuery("delete from TenantAbility a where a.tenantAbilityId = ?1")
                .setParameter(1, tenantAbilityId).executeUpdate();
    }

    @Override
    public TenantAbility findTenantAbilityByTenantIdAndAbilityId(Long tenantId, Long abilityId) {
        // setMaxResults(1) takes one row when several match, instead of throwing as a
        // single-result finder would. There is no order by, so which row comes back is not fixed;
        // no match gives null.
        List<TenantAbility> list = entityManager.createQuery(
                "select a from TenantAbility a where a.tenantId = ?1 and a.abilityId = ?2", TenantAbility.class)
                .setParameter(1, tenantId).setParameter(2, abilityId).setMaxResults(1).getResultList();
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<Map> findByDataStatusGroupByAbilityId() {
        // Counts only rows with data status "1", giving one map per ability. The Java type of
        // count depends on the driver, so callers read it as Number.
        return rows("select ability_id, count(*) from tenant_ability where data_status = ?1 group by ability_id",
                "abilityId,count", "1");
    }

    @Override
    public List<Map> findTenantScenarioAbiList(Long tenantId, Long scenarioId) {
        // The left join keeps an ability choice whose ability row is missing, with abilityCode
        // null. status comes back as the stored enum name text.
        return rows("select ta.tenant_ability_id, ta.ability_id, a.code, ta.status from tenant_ability ta"
                + " left join ability a on a.id = ta.ability_id where ta.tenant_id = ?1 and ta.scenario_id = ?2",
                "tenantAbilityId,abilityId,abilityCode,status", tenantId, scenarioId);
    }

    @Override
    public String findUserTypeByUserId(String userId) {
        List<Map> list = rows("select user_type from sec_user where user_id = ?1", "userType", userId);
        // An unknown user gives null; only the first row is read.
        return list.isEmpty() ? null : (String) list.get(0).get("userType");
    }

    @Override
    public Long findSecTenantByUserId(String userId) {
        List<Map> list = rows("select t.sec_tenant_id from sec_user u join tenant t on t.tenant_id = u.tenant_id"
                + " where u.user_id = ?1", "secTenantId", userId);
        // Returns null both when no user row is found and when the user's tenant has no group. The
        // column's numeric type depends on the driver, so it is read through Number.longValue.
        return list.isEmpty() || list.get(0).get("secTenantId") == null ? null
                : ((Number) list.get(0).get("secTenantId")).longValue();
    }

    @Override
    public List<Map> findTenantBySecTenantId(String userId) {
        // If the user is unknown or their tenant has no group, the subquery yields null and = null
        // matches nothing, giving an empty list. The user's own tenant is included, since it
        // shares the group.
        return rows("select t.tenant_id, t.code, t.name from tenant t where " + USER_GROUP, "tenantId,code,name", userId);
    }

    @Override
    public List<Map> findTenantInfoBySecTenantId(String userId) {
        // Key order must match column order one to one, because rows pairs them by position.
        return rows("select t.tenant_id, t.name, t.code, t.description, t.status, t.data_status, t.create_date,"
                + " t.sec_tenant_id from tenant t where " + USER_GROUP,
                "tenantId,name,code,description,status,dataStatus,createDate,secTenantId", userId);
    }

    @Override
    public List<Map> findTenantBasicInfosByTenantId(Long tenantId) {
        // At most one row, since tenant_id is the key; an unknown id gives an empty list.
        return rows("select tenant_id, code, name, sec_tenant_id from tenant where tenant_id = ?1",
                "tenantId,code,name,secTenantId", tenantId);
    }

    /** Runs the SQL with the params bound in order, and maps each row's columns to the comma-separated keys. */
    private List<Map> rows(String sql, String keys, Object... params) {
        Query query = entityManager.createNativeQuery(sql);
        for (int i = 0; i < params.length; i++) {
            // JPA positional parameters start at 1, so params[0] binds ?1.
            query.setParameter(i + 1, params[i]);
        }
        // Keys are split without trimming, so the key string must have no spaces after its commas.
        String[] names = keys.split(",");
        List<Map> list = new ArrayList<>();
        for (Object row : query.getResultList()) {
            // A native query with a single column returns the bare value instead of a one-element
            // array. Wrapping it keeps values[i] working; findUserTypeByUserId and
            // findSecTenantByUserId rely on this.
            Object[] values = row instanceof Object[] ? (Object[]) row : new Object[] {row};
            Map map = new HashMap();
            // The loop runs over the keys: extra columns are dropped, and more keys than columns
            // throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < names.length; i++) {
                map.put(names[i], values[i]);
            }
            list.add(map);
        }
        return list;
    }
}
