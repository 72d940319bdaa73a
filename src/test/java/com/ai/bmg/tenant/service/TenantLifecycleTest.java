/*
 * Tests tenant creation, the single-field and id-list finders, and deletion. createTenant builds a
 * tenant from a status name, while tenant() saves one with a set data status and create date. Each
 * test runs in a rolled-back transaction, so findAllTenant counts only the tenants that test
 * saved. The second test checks that createTenant, given an unknown status, throws and stores
 * nothing.
 */
package com.ai.bmg.tenant.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ai.bmg.tenant.model.Tenant;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@Transactional
class TenantLifecycleTest {

    @Autowired
    private TenantService tenantService;

    @Autowired
    private TenantQueryService tenantQueryService;

    /**
     * Sets dataStatus and createDate so the status and date-range finders have values to match.
     */
    private Tenant tenant(String name, String code, String dataStatus, Date createDate) throws Exception {
        Tenant tenant = new Tenant();
        tenant.setName(name);
        tenant.setCode(code);
        tenant.setDataStatus(dataStatus);
        tenant.setCreateDate(createDate);
        return tenantService.saveTenant(tenant);
    }

    @Test
    void createSaveFindAndDelete() throws Exception {
        // The status name "ACTIVE" is expected to become Tenant.Status.ACTIVE.
        tenantService.createTenant("Alpha", "ALPHA", "first", "ACTIVE");
        Tenant alpha = tenantQueryService.findTenantByCode("ALPHA");
        assertEquals(Tenant.Status.ACTIVE, alpha.getStatus());
        assertEquals("first", alpha.getDescription());
        // Dates are milliseconds since the epoch: Beta at 2000 and Gamma at 5000.
        Tenant beta = tenant("Beta", "BETA", "1", new Date(2000));
        Tenant gamma = tenant("Gamma", "GAMMA", "0", new Date(5000));

        assertEquals("Beta", tenantQueryService.findTenant(beta.getTenantId()).getName());
        assertEquals("Beta", tenantQueryService.findByTenantId(beta.getTenantId()).getName());
        assertEquals(1, tenantQueryService.findByName("Gamma").size());
        assertEquals("Alpha", tenantQueryService.findByCode("ALPHA").get(0).getName());
        // NONE matches no tenant, so the result is two.
        assertEquals(2, tenantQueryService.findByCodeIsIn(Arrays.asList("ALPHA", "GAMMA", "NONE")).size());
        List<Long> ids = Arrays.asList(beta.getTenantId(), gamma.getTenantId());
        assertEquals(2, tenantQueryService.findByTenantIdIn(ids).size());
        assertEquals(1, tenantQueryService.findByTenantIdIsIn(Collections.singletonList(gamma.getTenantId())).size());
        assertEquals("Beta", tenantQueryService.findByDataStatus("1").get(0).getName());
        // Beta's date 2000 lies in 1000 to 3000; the window from 3000 to 9000 holds only Gamma,
        // whose data status "0" excludes it.
        assertEquals(1, tenantQueryService.findByDataStatusAndCreateDateBetween("1", new Date(1000), new Date(3000)).size());
        assertTrue(tenantQueryService.findByDataStatusAndCreateDateBetween("1", new Date(3000), new Date(9000)).isEmpty());
        assertEquals(3, tenantQueryService.findAllTenant().size());

        // After deletion, findTenant returns null rather than throwing.
        tenantService.deleteTenant(beta.getTenantId());
        assertNull(tenantQueryService.findTenant(beta.getTenantId()));
        assertEquals(2, tenantQueryService.findAllTenant().size());
    }

    @Test
    void createTenantWithUnknownStatusSavesNothing() throws Exception {
        // An unknown status throws, and the empty list afterwards shows no tenant was saved.
        assertThrows(IllegalArgumentException.class, () -> tenantService.createTenant("X", "X", null, "NO_SUCH_STATUS"));
        assertTrue(tenantQueryService.findAllTenant().isEmpty());
    }
}
