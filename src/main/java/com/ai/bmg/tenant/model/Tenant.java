/*
 * JPA entity for a tenant. secTenantId links the tenant to its group tenant by id only, while the
 * tenant's environments form a mapped child list.
 */
package com.ai.bmg.tenant.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class Tenant {

    public enum Status { ACTIVE, INACTIVE }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long tenantId;
    private String name;
    private String code;
    private String description;
    /**
     * Stored as the constant's name, so renaming a constant leaves old rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    private Status status;
    private String dataStatus;
    private Date createDate;
    /** Id of the group tenant this tenant belongs to. */
    private Long secTenantId;

    /**
     * Inverse side of the link: cascade and orphanRemoval save and delete envs along with this
     * list. The join column is written only from each env's tenant field.
     */
    @OneToMany(mappedBy = "tenant", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<TenantEnv> tenantEnvs = new ArrayList<>();
}
