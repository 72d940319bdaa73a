/*
 * JPA entity for a tenant environment, identified by code.
 */
package com.ai.bmg.tenant.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class TenantEnv {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long tenantEnvId;
    private String code;

    /**
     * Owning side of the link: the tenant_id column is written from this field, so it must be set
     * for an env to join its tenant.
     */
    @ManyToOne
    @JoinColumn(name = "tenant_id")
    private Tenant tenant;
}
