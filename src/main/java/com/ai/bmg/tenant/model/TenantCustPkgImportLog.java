/*
 * JPA entity for a package import log entry, tied to its package only through the plain
 * tenantPackageId column.
 */
package com.ai.bmg.tenant.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class TenantCustPkgImportLog {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Long tenantPackageId;
}
