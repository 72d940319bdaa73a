/*
 * Tests environments, characteristics and customization packages by saving rows through the tenant
 * services or repositories and then checking what the query services return. Each test runs in a
 * transaction that the Spring test framework rolls back by default, so expected counts such as
 * three environments or two packages assume that only rows saved earlier in the same test match.
 * The static helpers build unsaved entities with only a code or an owning id set. The repositories
 * are called directly where a test needs rows that no service call here creates.
 */
package com.ai.bmg.tenant.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ai.abc.exception.BusinessObjectNotFoundException;
import com.ai.bmg.tenant.model.Tenant;
import com.ai.bmg.tenant.model.TenantChar;
import com.ai.bmg.tenant.model.TenantCharValue;
import com.ai.bmg.tenant.model.TenantCustImplPkg;
import com.ai.bmg.tenant.model.TenantCustPkgImportLog;
import com.ai.bmg.tenant.model.TenantEnv;
import com.ai.bmg.tenant.model.TenantEnvItem;
import com.ai.bmg.tenant.repository.TenantCharRepository;
import com.ai.bmg.tenant.repository.TenantCharValueRepository;
import com.ai.bmg.tenant.repository.TenantEnvItemRepository;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/** Tenant environments, characteristics and customization packages. */
@SpringBootTest
@Transactional
class TenantEnvPackageTest {

    @Autowired
    private TenantService tenantService;

    @Autowired
    private TenantQueryService tenantQueryService;

    @Autowired
    private TenantCustPkgService tenantCustPkgService;

    @Autowired
    private TenantCustPkgQueryService tenantCustPkgQueryService;

    @Autowired
    private TenantEnvItemRepository tenantEnvItemRepository;

    @Autowired
    private TenantCharRepository tenantCharRepository;

    @Autowired
    private TenantCharValueRepository tenantCharValueRepository;

    /**
     * Builds an environment with only its code set; the test expects addTenantEnv to link it to
     * the tenant.
     */
    private static TenantEnv env(String code) {
        TenantEnv env = new TenantEnv();
        env.setCode(code);
        return env;
    }

    private static TenantCustImplPkg pkg(Long tenantId, String code) {
        TenantCustImplPkg pkg = new TenantCustImplPkg();
        pkg.setTenantId(tenantId);
        pkg.setCode(code);
        return pkg;
    }

    /**
     * Sets only the package id, which is the field findTenantPkgLogByTenantPackageId filters on.
     */
    private static TenantCustPkgImportLog log(Long tenantPackageId) {
        TenantCustPkgImportLog log = new TenantCustPkgImportLog();
        log.setTenantPackageId(tenantPackageId);
        return log;
    }

    @Test
    void environmentsOfATenant() throws Exception {
        Tenant tenant = tenantService.saveTenant(new Tenant());
        tenantService.addTenantEnv(tenant.getTenantId(), env("ENV-DEV"));
        tenantService.addTenantEnv(tenant.getTenantId(), env("ENV-PROD"));
        TenantEnv dev = tenantQueryService.findTenantEnvByCode("ENV-DEV");
        assertEquals(tenant.getTenantId(), dev.getTenant().getTenantId());
        assertEquals("ENV-DEV", tenantQueryService.findTenantEnvByTenantEnvId(dev.getTenantEnvId()).getCode());
        // QA is saved with no tenant, so it counts for the empty search but not for "ENV", which
        // matches ENV-DEV and ENV-PROD: "ENV" gives 2 and "" gives 3.
        TenantEnv qa = tenantService.saveTenantEnv(env("QA"));
        assertEquals(2, tenantQueryService.findTenantEnvBySearch("ENV").size());
        assertEquals(3, tenantQueryService.findTenantEnvBySearch("").size());

        // Deleting through the tenant removes the environment row itself, not just its link,
        // because the lookup by code then returns null, while ENV-PROD keeps its tenant.
        tenantService.deleteTenantEnv(tenant.getTenantId(), dev.getTenantEnvId());
        assertNull(tenantQueryService.findTenantEnvByCode("ENV-DEV"));
        assertEquals(tenant.getTenantId(), tenantQueryService.findTenantEnvByCode("ENV-PROD").getTenant().getTenantId());
        // The test expects deleteActivityByActivityId, given an environment id, to remove QA.
        tenantService.deleteActivityByActivityId(qa.getTenantEnvId());
        assertNull(tenantQueryService.findTenantEnvByTenantEnvId(qa.getTenantEnvId()));

        // An unknown tenant id throws, and nothing named LOST is stored: only ENV-PROD remains, so
        // the empty search returns 1.
        assertThrows(BusinessObjectNotFoundException.class, () -> tenantService.addTenantEnv(-1L, env("LOST")));
        assertEquals(1, tenantQueryService.findTenantEnvBySearch("").size());

        // Spec ids 7, 7 and 8 are saved straight through the repository, so the lookup by 7 finds
        // the two matching items.
        for (long specId : new long[] {7, 7, 8}) {
            TenantEnvItem item = new TenantEnvItem();
            item.setEnvSpecId(specId);
            tenantEnvItemRepository.save(item);
        }
        assertEquals(2, tenantQueryService.findTenantItemByEnvSpecId(7L).size());
    }

    @Test
    void characteristicsBySpec() throws Exception {
        // Each pass saves a characteristic with the spec id and a value with the spec id plus 10,
        // so 3, 3 and 4 give characteristics 3, 3 and 4 and values 13, 13 and 14: spec 3 matches
        // two and value spec 14 matches one.
        for (long specId : new long[] {3, 3, 4}) {
            TenantChar tenantChar = new TenantChar();
            tenantChar.setTenantCharSpecId(specId);
            tenantCharRepository.save(tenantChar);
            TenantCharValue value = new TenantCharValue();
            value.setTenantCharValueSpecId(specId + 10);
            tenantCharValueRepository.save(value);
        }
        assertEquals(2, tenantQueryService.findTenantCharByCharSpecId(3L).size());
        assertEquals(1, tenantQueryService.findTenantCharValueByCharValueSpecId(14L).size());
    }

    @Test
    void packagesAndImportLogs() throws Exception {
        // A is saved alone for tenant 1, then B and OTHER are saved as a batch for tenants 2 and
        // 3; tenant ids 1 and 2 find A and B, and "PKG" matches those two codes but not OTHER.
        TenantCustImplPkg a = tenantService.saveTenantCustPackage(pkg(1L, "PKG-A"));
        TenantCustImplPkg b = pkg(2L, "PKG-B");
        tenantCustPkgService.saveBatchTenantCustImplPkg(Arrays.asList(b, pkg(3L, "OTHER")));
        assertEquals(2, tenantQueryService.findTenantCustPkgByTenantIds(Arrays.asList(1L, 2L)).size());
        assertEquals(2, tenantQueryService.findTenantPkgBySearch("PKG").size());
        assertEquals("PKG-A", tenantQueryService.findTenantPkgByTenantPackageId(a.getTenantPackageId()).getCode());
        // B's id is read after the batch save, so the batch is expected to set generated ids on
        // the objects passed in.
        assertEquals(b.getTenantPackageId(), tenantQueryService.findTenantPkgByCode("PKG-B").getTenantPackageId());
        // NONE matches no package, so the three codes find A and OTHER.
        assertEquals(2, tenantCustPkgQueryService.findPkgByCodesIn(Arrays.asList("PKG-A", "OTHER", "NONE")).size());

        // One log is saved singly and two in a batch; two of the three point at A.
        tenantService.saveTenantCustPkgImportLog(log(a.getTenantPackageId()));
        tenantCustPkgService.saveBatchTenantCustImplPkgLog(Arrays.asList(log(a.getTenantPackageId()), log(b.getTenantPackageId())));
        assertEquals(2, tenantQueryService.findTenantPkgLogByTenantPackageId(a.getTenantPackageId()).size());

        // After A is deleted, the empty search returns B and OTHER.
        tenantService.deleteTenantCustPackage(a.getTenantPackageId());
        assertNull(tenantQueryService.findTenantPkgByTenantPackageId(a.getTenantPackageId()));
        assertEquals(2, tenantQueryService.findTenantPkgBySearch("").size());
    }
}
