/*
 * Checks tenant search, parent-group lookups and user-to-tenant lookups against four tenants built
 * before each test: GRP with no parent, A-1 and B-1 whose secTenantId is GRP's id, and C-2 with no
 * parent. Most results are reduced by codes() to sorted codes, so the order of query results does
 * not matter there. Each test runs in a rolled-back transaction. The user test inserts a sec_user
 * row with JdbcTemplate because no service call here creates users.
 */
package com.ai.bmg.tenant.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ai.bmg.tenant.model.Tenant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

/** Tenant search, group tenants and a user's tenants. */
@SpringBootTest
@Transactional
class TenantGroupTest {

    @Autowired
    private TenantService tenantService;

    @Autowired
    private TenantQueryService tenantQueryService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private Tenant group;
    private Tenant alpha;
    private Tenant beta;
    private Tenant other;

    /**
     * Returns the saved tenant, whose generated id later tenants use as their parent.
     */
    private Tenant tenant(String name, String code, Long secTenantId) throws Exception {
        Tenant tenant = new Tenant();
        tenant.setName(name);
        tenant.setCode(code);
        tenant.setSecTenantId(secTenantId);
        return tenantService.saveTenant(tenant);
    }

    /**
     * Accepts rows that are either Tenant entities or maps, reading the "code" key from maps; a
     * map without that key yields null, which the natural-order sort does not accept.
     */
    private static List<String> codes(List<?> tenants) {
        return tenants.stream().map(t -> t instanceof Tenant ? ((Tenant) t).getCode() : (String) ((Map) t).get("code"))
                .sorted().collect(Collectors.toList());
    }

    /**
     * GRP is saved first because A-1 and B-1 need its id.
     */
    @BeforeEach
    void tenants() throws Exception {
        group = tenant("Group", "GRP", null);
        alpha = tenant("Alpha One", "A-1", group.getTenantId());
        beta = tenant("Beta", "B-1", group.getTenantId());
        other = tenant("Alpha Two", "C-2", null);
    }

    @Test
    void searchByNameAndCodeWithinIds() throws Exception {
        List<Long> ids = Arrays.asList(alpha.getTenantId(), beta.getTenantId(), other.getTenantId());
        // AND search: only "Alpha One"/"A-1" matches both parts; "Alpha Two" fails on code "C-2",
        // and "Beta" fails on name.
        assertEquals(Arrays.asList("A-1"), codes(tenantQueryService.findByNameLikeAndCodeLikeAndTenantIdsIn("Alpha", "-1", ids)));
        // OR search: "Alpha" matches A-1 and C-2, and "B-" matches B-1, all inside the id list.
        assertEquals(Arrays.asList("A-1", "B-1", "C-2"),
                codes(tenantQueryService.findByNameLikeOrCodeLikeAndTenantIdsIn("Alpha", "B-", ids)));
        // Replacing C-2's id with GRP's drops C-2, and GRP matches neither pattern.
        assertEquals(Arrays.asList("A-1", "B-1"), codes(tenantQueryService.findByNameLikeOrCodeLikeAndTenantIdsIn(
                "Alpha", "B-", Arrays.asList(alpha.getTenantId(), beta.getTenantId(), group.getTenantId()))));
    }

    @Test
    void emptySearchArgumentsDropTheirConditions() throws Exception {
        // An empty code and null ids drop their conditions, so the name "Alpha" alone matches A-1
        // and C-2 across all tenants.
        assertEquals(Arrays.asList("A-1", "C-2"), codes(tenantQueryService.findByNameLikeAndCodeLikeAndTenantIdsIn("Alpha", "", null)));
        // Null patterns and an empty id list drop every condition, returning all four tenants.
        assertEquals(Arrays.asList("A-1", "B-1", "C-2", "GRP"),
                codes(tenantQueryService.findByNameLikeOrCodeLikeAndTenantIdsIn(null, null, Collections.emptyList())));
    }

    @Test
    void groupTenants() throws Exception {
        Long groupId = group.getTenantId();
        assertEquals(groupId, tenantQueryService.findSecTenantIdByTenantId(alpha.getTenantId()));
        // The list is compared directly, so the children are expected in save order.
        assertEquals(Arrays.asList(alpha.getTenantId(), beta.getTenantId()), tenantQueryService.findTenantIdsBySecTenantId(groupId));
        // Catalog node maps prefix the tenant id with "T", give the parent id as a string, and set
        // catalogType to "0".
        List<Map> nodes = tenantQueryService.findTenantBasicInfosBySecTenantId(groupId);
        assertEquals(2, nodes.size());
        Map node = nodes.stream().filter(n -> "A-1".equals(n.get("catalogCode"))).findFirst().get();
        assertEquals("T" + alpha.getTenantId(), node.get("catalogId"));
        assertEquals("Alpha One", node.get("catalogName"));
        assertEquals(String.valueOf(groupId), node.get("parentCatalogId"));
        assertEquals("0", node.get("catalogType"));
        assertEquals("A-1", node.get("tenantCode"));
        Map info = tenantQueryService.findTenantBasicInfosByTenantId(beta.getTenantId()).get(0);
        assertEquals("B-1", info.get("code"));
        // The value is read through Number so that any numeric type the map carries compares as a
        // long.
        assertEquals(groupId.longValue(), ((Number) info.get("secTenantId")).longValue());
    }

    @Test
    void tenantsOfAUser() throws Exception {
        // u1 belongs to B-1, so its group resolves to GRP, whose tenants are A-1 and B-1.
        jdbcTemplate.update("insert into sec_user (user_id, user_type, tenant_id) values (?, ?, ?)", "u1", "ADMIN", beta.getTenantId());
        assertEquals(group.getTenantId(), tenantService.findSecTenantByUserId("u1"));
        assertEquals(Arrays.asList("A-1", "B-1"), codes(tenantService.findTenantBySecTenantId("u1")));
        List<Map> infos = tenantService.findTenantInfoBySecTenantId("u1");
        assertEquals(Arrays.asList("A-1", "B-1"), codes(infos));
        // Each info map must hold a description key, whose value may be null, and a non-null name.
        assertTrue(infos.stream().allMatch(i -> i.containsKey("description") && i.get("name") != null));
        assertEquals("ADMIN", tenantQueryService.findUserTypeByUserId("u1"));
        // An unknown user gives null rather than an exception.
        assertNull(tenantService.findSecTenantByUserId("nobody"));
        assertNull(tenantQueryService.findUserTypeByUserId("nobody"));
    }
}
