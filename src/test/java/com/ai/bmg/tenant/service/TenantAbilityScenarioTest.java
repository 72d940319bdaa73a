/*
 * Integration tests of the ability and scenario services against the full context and database,
 * each in a rolled-back transaction. Before each test, two tenants are saved through the service.
 * Reference rows for abilities 100 and 101, biz identify 500 and scenario 10 are inserted with
 * plain SQL. Scenario 11 is used as an id only and has no row. The assertions trace the fixed rows
 * through each finder, count and join.
 */
package com.ai.bmg.tenant.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ai.bmg.tenant.model.Tenant;
import com.ai.bmg.tenant.model.TenantAbility;
import com.ai.bmg.tenant.model.TenantScenarios;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

/** Tenant abilities, the ability decisions for the cache and tenant scenarios. */
@SpringBootTest
@Transactional
class TenantAbilityScenarioTest {

    @Autowired
    private TenantService tenantService;

    @Autowired
    private TenantQueryService tenantQueryService;

    @Autowired
    private TenantAbilityService tenantAbilityService;

    @Autowired
    private TenantAbilityQueryService tenantAbilityQueryService;

    @Autowired
    private TenantScenariosService tenantScenariosService;

    @Autowired
    private TenantScenariosQueryService tenantScenariosQueryService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Ids of the two tenants saved before each test, assigned afresh every time.
     */
    private Long t1;
    private Long t2;

    @BeforeEach
    void tenantsAndAbilities() throws Exception {
        t1 = tenant("One", "T1");
        t2 = tenant("Two", "T2");
        // The codes inserted here are what the joined queries report as abilityCode, scenarioCode
        // and bizIdentifyCode.
        jdbcTemplate.update("insert into ability (id, code) values (100, 'A-LOGIN'), (101, 'A-PAY')");
        jdbcTemplate.update("insert into biz_identify (id, code) values (500, 'B-SHOP')");
        // Scenario 10 points to biz identify 500, which is how a tenant ability in that scenario
        // reaches B-SHOP.
        jdbcTemplate.update("insert into scenario (id, code, biz_identify_id) values (10, 'S-BUY', 500)");
    }

    private Long tenant(String name, String code) throws Exception {
        Tenant tenant = new Tenant();
        tenant.setName(name);
        tenant.setCode(code);
        return tenantService.saveTenant(tenant).getTenantId();
    }

    /**
     * createDate is given in epoch milliseconds, so the date-range check can use small numbers
     * such as 1000 and 3000.
     */
    private static TenantAbility ability(Long tenantId, long abilityId, long scenarioId, TenantAbility.Status status,
            String dataStatus, long createDate, String decisionContent) {
        TenantAbility ability = new TenantAbility();
        ability.setTenantId(tenantId);
        ability.setAbilityId(abilityId);
        ability.setScenarioId(scenarioId);
        ability.setStatus(status);
        ability.setDataStatus(dataStatus);
        ability.setCreateDate(new Date(createDate));
        ability.setDecisionContent(decisionContent);
        return ability;
    }

    private static TenantScenarios scenario(Long tenantId, long scenarioId) {
        TenantScenarios scenario = new TenantScenarios();
        scenario.setTenantId(tenantId);
        scenario.setScenarioId(scenarioId);
        return scenario;
    }

    /**
     * Sorted so that assertions ignore row order; the values must be comparable with each other.
     */
    private static List<Object> values(List<Map> rows, String key) {
        return rows.stream().map(row -> row.get(key)).sorted().collect(Collectors.toList());
    }

    @Test
    void tenantAbilities() throws Exception {
        // The rows are a1 = T1, ability 100, scenario 10, ACTIVE, data status 1, at 2000; a2 = T1,
        // 101, 10, INACTIVE, 0, at 2000; a3 = T2, 100, 11, ACTIVE, 1, at 5000.
        TenantAbility a1 = tenantAbilityService.saveTenantAbility(ability(t1, 100, 10, TenantAbility.Status.ACTIVE, "1", 2000, null));
        TenantAbility a2 = ability(t1, 101, 10, TenantAbility.Status.INACTIVE, "0", 2000, null);
        TenantAbility a3 = ability(t2, 100, 11, TenantAbility.Status.ACTIVE, "1", 5000, null);
        // The batch save is expected to fill ids into a2 and a3 themselves, since later lines read
        // them.
        tenantAbilityService.saveBatchTenantAbility(Arrays.asList(a2, a3));

        // Ability 100 is held by a1 and a3.
        assertEquals(2, tenantAbilityQueryService.findByAbilityId(100L).size());
        assertEquals(a2.getTenantAbilityId(), tenantAbilityQueryService.findByTenantIdAndAbilityId(t1, 101L).getTenantAbilityId());
        assertEquals(a3.getTenantAbilityId(), tenantAbilityQueryService.findByTenantIdAndAbilityIdAndScenarioId(t2, 100L, 11L).getTenantAbilityId());
        assertEquals(2, tenantAbilityQueryService.findByTenantIdAndScenarioId(t1, 10L).size());
        // Only a2 has data status 0.
        assertEquals(101L, tenantAbilityQueryService.findByTenantIdAndDataStatus(t1, "0").get(0).getAbilityId());
        assertEquals(2, tenantAbilityQueryService.findByTenantId(t1).size());
        assertEquals(t2, tenantAbilityQueryService.findByTenantAbilityId(a3.getTenantAbilityId()).getTenantId());
        assertEquals(1, tenantAbilityQueryService.findByTenantIdIn(Collections.singletonList(t2)).size());
        assertEquals(2, tenantAbilityQueryService.findByDataStatus("1").size());
        assertEquals(101L, tenantAbilityQueryService.findByStatus(TenantAbility.Status.INACTIVE).get(0).getAbilityId());
        // Data status 1 between 1000 and 3000 leaves only a1: a3 is at 5000 and a2 has status 0.
        assertEquals(a1.getTenantAbilityId(), tenantAbilityQueryService.findByDataStatusAndCreateDateBetween(
                "1", new Date(1000), new Date(3000)).get(0).getTenantAbilityId());
        // The data status 1 rows a1 and a3 share ability 100, giving one group with count 2. The
        // count is read as Number because the driver picks its type.
        List<Map> counts = tenantAbilityQueryService.findByDataStatusGroupByAbilityIdBySql();
        assertEquals(1, counts.size());
        assertEquals(2L, ((Number) counts.get(0).get("count")).longValue());

        // T1 holds ability 100 through a1 and T2 through a3.
        assertEquals(Arrays.asList("T1", "T2"), values(tenantService.findTenantsByAbilityId(100L), "code"));
        assertEquals(a3.getTenantAbilityId(), tenantQueryService.findTenantAbilityByTenantIdAndAbilityId(t2, 100L).getTenantAbilityId());
        // T2 holds no ability 101, so the lookup gives null.
        assertNull(tenantQueryService.findTenantAbilityByTenantIdAndAbilityId(t2, 101L));
        // T1 in scenario 10 has a1 (A-LOGIN, ACTIVE) and a2 (A-PAY, INACTIVE); status comes back
        // as the enum name text.
        List<Map> chosen = tenantQueryService.findTenantScenarioAbiList(t1, 10L);
        assertEquals(Arrays.asList("A-LOGIN", "A-PAY"), values(chosen, "abilityCode"));
        assertEquals(Arrays.asList("ACTIVE", "INACTIVE"), values(chosen, "status"));

        // One row is removed, and the derived finder then gives null for it.
        assertEquals(1, tenantService.deleteTenantAbilityByTenantAbilityId(a1.getTenantAbilityId()));
        assertNull(tenantAbilityQueryService.findByTenantAbilityId(a1.getTenantAbilityId()));
        // a1 is already gone, so after this batch delete no row of ability 100 is left.
        tenantAbilityService.deleteBatchTenantAbility(Arrays.asList(a2, a3));
        assertTrue(tenantAbilityQueryService.findByAbilityId(100L).isEmpty());
    }

    @Test
    void abilityDecisionsForTheCache() throws Exception {
        // Two rows in scenario 10: one with decision content allow and one with none.
        tenantAbilityService.saveBatchTenantAbility(Arrays.asList(
                ability(t1, 100, 10, TenantAbility.Status.ACTIVE, "1", 0, "allow"),
                ability(t2, 101, 10, TenantAbility.Status.ACTIVE, "1", 0, null)));
        List<Map> decisions = tenantAbilityQueryService.getAllTenantAbilityInfoToRedis();
        // A null decision content is expected back as an empty string.
        assertEquals(Arrays.asList("", "allow"), values(decisions, "decisionContent"));
        Map withoutContent = decisions.stream().filter(d -> "".equals(d.get("decisionContent"))).findFirst().get();
        // The row without content belongs to T2 and ability 101. Its scenario 10 gives S-BUY and,
        // through biz identify 500, B-SHOP.
        assertEquals("T2", withoutContent.get("tenantCode"));
        assertEquals("A-PAY", withoutContent.get("abilityCode"));
        assertEquals("S-BUY", withoutContent.get("scenarioCode"));
        assertEquals("B-SHOP", withoutContent.get("bizIdentifyCode"));
    }

    @Test
    void tenantScenarios() throws Exception {
        // T1 is linked to scenarios 10 and 11, then T2 to scenario 10 through the variant that
        // returns the saved rows with their ids.
        tenantScenariosService.saveBatchTenantScenarios(Arrays.asList(scenario(t1, 10), scenario(t1, 11)));
        TenantScenarios saved = tenantScenariosService.saveBatchTenantScenariosGetReturn(Arrays.asList(scenario(t2, 10))).get(0);
        assertNotNull(saved.getTenantScenarioId());
        assertEquals(t2, tenantScenariosQueryService.findTenantScenarios(saved.getTenantScenarioId()).getTenantId());
        // An unknown id gives null rather than an exception.
        assertNull(tenantScenariosQueryService.findTenantScenarios(-1L));
        // Scenario 10 is linked to both tenants.
        assertEquals(2, tenantScenariosQueryService.findByScenarioId(10L).size());
        assertEquals(Arrays.asList(10L, 11L), tenantScenariosQueryService.findScenarioByTenantId(t1));
        assertEquals(1, tenantScenariosQueryService.findByTenantId(t2).size());
        assertEquals(11L, tenantScenariosQueryService.findByTenantIdScenarioId(t1, 11L).get(0).getScenarioId());

        // The query behind this reads only tenant id and name, so code is expected to stay null.
        List<Tenant> using = tenantQueryService.findTenantUsedByScenarioId(10L);
        assertEquals(Arrays.asList("One", "Two"), using.stream().map(Tenant::getName).sorted().collect(Collectors.toList()));
        assertNull(using.get(0).getCode());
        // Only T1 is linked to scenario 11.
        assertEquals(Collections.singletonList(t1), tenantQueryService.findTenantUsedByScenarioId(11L).stream()
                .map(Tenant::getTenantId).collect(Collectors.toList()));

        // Deletes by link id, after which the lookup gives null.
        tenantScenariosService.deleteTenantScenarios(saved.getTenantScenarioId());
        assertNull(tenantScenariosQueryService.findTenantScenarios(saved.getTenantScenarioId()));
    }
}
