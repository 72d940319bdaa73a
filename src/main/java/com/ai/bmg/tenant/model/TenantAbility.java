/*
 * JPA entity binding a tenant to an ability within a scenario, with decision content, status and
 * data status. The tenant, ability and scenario are plain id columns, not JPA relations.
 */
package com.ai.bmg.tenant.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class TenantAbility {

    public enum Status { ACTIVE, INACTIVE }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long tenantAbilityId;
    private Long tenantId;
    private Long abilityId;
    private Long scenarioId;
    private String decisionContent;
    /**
     * Stored by name, which is the text that native queries read back as status.
     */
    @Enumerated(EnumType.STRING)
    private Status status;
    private String dataStatus;
    private Date createDate;
}
