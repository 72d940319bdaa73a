/*
 * JPA entity for an app signature, with a generated id, a sign type and a data status, tied to a
 * tenant only by its code string.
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
public class AppSign {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long appId;
    private String tenantCode;
    private String signType;
    private String dataStatus;
}
