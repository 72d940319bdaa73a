/*
 * The group tenant is saved first, because its generated id becomes secTenantId of both members.
 * The env is attached only after its tenant has an id. The reads then go through the query service
 * rather than the saved objects.
 */
package com.ai.bmg.tenant;

import com.ai.bmg.tenant.model.Tenant;
import com.ai.bmg.tenant.model.TenantEnv;
import com.ai.bmg.tenant.service.TenantQueryService;
import com.ai.bmg.tenant.service.TenantService;

import java.util.Arrays;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Starts the module, makes a group with two tenants, gives one an environment and prints what the
 * services return for them.
 */
public class TenantExample {

    public static void main(String[] args) throws Exception {
        // try-with-resources closes the context, and the beans it holds, when main finishes or
        // throws.
        try (ConfigurableApplicationContext context = SpringApplication.run(TenantApplication.class, args)) {
            TenantService tenantService = context.getBean(TenantService.class);
            TenantQueryService tenantQueryService = context.getBean(TenantQueryService.class);

            // A null secTenantId means the group itself belongs to no group.
            Tenant group = tenant(tenantService, "Acme Group", "ACME", null);
            Tenant north = tenant(tenantService, "Acme North", "ACME-N", group.getTenantId());
            tenant(tenantService, "Acme South", "ACME-S", group.getTenantId());
            TenantEnv env = new TenantEnv();
            env.setCode("ACME-N-PROD");
            // addTenantEnv takes the tenant's id, so north must already be saved.
            tenantService.addTenantEnv(north.getTenantId(), env);

            // Only the two members are requested by code, so the group tenant ACME is not printed
            // here.
            for (Tenant tenant : tenantQueryService.findByCodeIsIn(Arrays.asList("ACME-N", "ACME-S"))) {
                System.out.println("tenant " + tenant.getTenantId() + " " + tenant.getCode() + " " + tenant.getName()
                        + ", group " + tenant.getSecTenantId());
            }
            System.out.println("catalog nodes of group " + group.getTenantId() + ": "
                    + tenantQueryService.findTenantBasicInfosBySecTenantId(group.getTenantId()));
            TenantEnv found = tenantQueryService.findTenantEnvByCode("ACME-N-PROD");
            System.out.println("env " + found.getTenantEnvId() + " " + found.getCode() + " of tenant "
                    + found.getTenant().getCode());
            try {
                // SLEEPING is not a Tenant.Status constant, so the call is expected to throw
                // IllegalArgumentException. The exception is caught and printed rather than ending
                // main.
                tenantService.createTenant("Broken", "BROKEN", null, "SLEEPING");
            } catch (IllegalArgumentException e) {
                System.out.println("createTenant with status SLEEPING: " + e.getMessage());
            }
        }
    }

    /**
     * Sets only name, code and group. The tenant returned by saveTenant supplies the generated id
     * that callers read.
     */
    private static Tenant tenant(TenantService tenantService, String name, String code, Long secTenantId) throws Exception {
        Tenant tenant = new Tenant();
        tenant.setName(name);
        tenant.setCode(code);
        tenant.setSecTenantId(secTenantId);
        return tenantService.saveTenant(tenant);
    }
}
