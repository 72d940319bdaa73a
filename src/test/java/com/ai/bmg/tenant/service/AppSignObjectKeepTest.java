/*
 * Integration tests against the full Spring context for the app signature and collection services.
 * @Transactional rolls each test back, so rows saved by one test are gone in the next. The helpers
 * sort codes so that assertions do not depend on row order.
 */
package com.ai.bmg.tenant.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ai.bmg.tenant.model.AppSign;
import com.ai.bmg.tenant.model.ObjectKeep;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/** App signatures and users' collections. */
@SpringBootTest
@Transactional
class AppSignObjectKeepTest {

    @Autowired
    private AppSignService appSignService;

    @Autowired
    private ObjectKeepService objectKeepService;

    /**
     * Returns the very object passed to saveAppSign, so callers rely on the save filling in its
     * generated appId.
     */
    private AppSign sign(String tenantCode, String signType, String dataStatus) throws Exception {
        AppSign appSign = new AppSign();
        appSign.setTenantCode(tenantCode);
        appSign.setSignType(signType);
        appSign.setDataStatus(dataStatus);
        appSignService.saveAppSign(appSign);
        return appSign;
    }

    private static List<String> tenantCodes(List<AppSign> signs) {
        return signs.stream().map(AppSign::getTenantCode).sorted().collect(Collectors.toList());
    }

    private static List<String> objectCodes(List<ObjectKeep> keeps) {
        return keeps.stream().map(ObjectKeep::getObjectCode).sorted().collect(Collectors.toList());
    }

    /**
     * An MD5 sign belongs to ACME and an RSA sign to ACME-2. An exact code lookup for ACME skips
     * ACME-2. After the RSA sign is deleted, findById gives null while the other sign still
     * resolves.
     */
    @Test
    void appSignatures() throws Exception {
        AppSign acme = sign("ACME", "MD5", "1");
        AppSign other = sign("ACME-2", "RSA", "1");
        assertEquals(Arrays.asList("ACME"), tenantCodes(appSignService.findByTenantCode("ACME")));
        assertEquals("RSA", appSignService.findById(other.getAppId()).getSignType());
        appSignService.deleteAppSign(other);
        assertNull(appSignService.findById(other.getAppId()));
        assertEquals(acme.getAppId(), appSignService.findById(acme.getAppId()).getAppId());
    }

    @Test
    void appSignSearchBranches() throws Exception {
        sign("ACME", "MD5", "1");
        sign("ACME-2", "RSA", "1");
        sign("BETA", "MD5", "0");
        // A null tenant code with MD5 matches both ACME and BETA, so this branch ignores data
        // status and BETA's "0" still counts.
        assertEquals(Arrays.asList("ACME", "BETA"), tenantCodes(appSignService.findByTenantCodeAndSignType(null, "MD5")));
        // An empty sign type acts like no type, so the ACME% pattern alone gives both ACME codes.
        assertEquals(Arrays.asList("ACME", "ACME-2"), tenantCodes(appSignService.findByTenantCodeAndSignType("ACME%", "")));
        assertEquals(Arrays.asList("ACME"), tenantCodes(appSignService.findByTenantCodeAndSignType("ACME%", "MD5")));
        // With neither filter, BETA (data status "0") is expected to drop out, so this branch
        // returns only rows with data status "1".
        assertEquals(Arrays.asList("ACME", "ACME-2"), tenantCodes(appSignService.findByTenantCodeAndSignType("", null)));
    }

    @Test
    void collections() {
        objectKeepService.addObjectCollect("u1", "TENANT", 1L, "ACME");
        objectKeepService.addObjectCollect("u1", "TENANT", 2L, "BETA");
        // u2 keeps the same object, so the lookups below must filter by user to get a single row.
        objectKeepService.addObjectCollect("u2", "TENANT", 1L, "ACME");
        List<ObjectKeep> found = objectKeepService.findByCreateOpIdAndObjectTypeAndObjectId("u1", "TENANT", 1L);
        assertEquals(1, found.size());
        ObjectKeep keep = found.get(0);
        // addObjectCollect is expected to fill in data status "1" and the creation date itself.
        assertEquals("1", keep.getDataStatus());
        assertNotNull(keep.getCreateDate());
        // Id 3 has no row and is simply absent from the result.
        assertEquals(Arrays.asList("ACME", "BETA"),
                objectCodes(objectKeepService.findByCreateOpIdAndObjectTypeAndObjectIdIn("u1", "TENANT", Arrays.asList(1L, 2L, 3L))));

        // Adding the same object again creates a second row instead of being rejected.
        objectKeepService.addObjectCollect("u1", "TENANT", 1L, "ACME");
        assertEquals(2, objectKeepService.findByCreateOpIdAndObjectTypeAndObjectId("u1", "TENANT", 1L).size());
        assertEquals("ACME", objectKeepService.findById(keep.getObjectKeepId()).getObjectCode());
        objectKeepService.deleteObjectKeep(keep);
        // After deleteObjectKeep, findById gives null.
        assertNull(objectKeepService.findById(keep.getObjectKeepId()));
    }

    @Test
    void collectionSearchBranches() {
        objectKeepService.addObjectCollect("u1", "TENANT", 1L, "ACME");
        objectKeepService.addObjectCollect("u1", "TENANT", 2L, "BETA");
        objectKeepService.addObjectCollect("u1", "ABILITY", 3L, "A-LOGIN");
        objectKeepService.addObjectCollect("u2", "TENANT", 1L, "ACME");
        // AC% with type TENANT gives only ACME: BETA fails the pattern and A-LOGIN fails the type.
        assertEquals(Arrays.asList("ACME"), objectCodes(objectKeepService.findCollectionsList("u1", "TENANT", "AC%")));
        // A null code drops the pattern, giving every TENANT kept by u1 but not u2's copy.
        assertEquals(Arrays.asList("ACME", "BETA"), objectCodes(objectKeepService.findCollectionsList("u1", "TENANT", null)));
        // An empty type drops the type condition, so A% matches A-LOGIN and ACME across types.
        assertEquals(Arrays.asList("A-LOGIN", "ACME"), objectCodes(objectKeepService.findCollectionsList("u1", "", "A%")));
        // With both null, all three of u1's rows come back.
        assertEquals(Arrays.asList("A-LOGIN", "ACME", "BETA"), objectCodes(objectKeepService.findCollectionsList("u1", null, null)));
    }
}
