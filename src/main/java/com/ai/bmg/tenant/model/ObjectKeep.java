/*
 * JPA entity for one object a user has kept. It records the object type, both the object's id and
 * its code, the keeping user's id in createOpId, a data status and the creation time.
 */
package com.ai.bmg.tenant.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class ObjectKeep {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long objectKeepId;
    private String objectType;
    private Long objectId;
    private String objectCode;
    private String createOpId;
    private String dataStatus;
    private Date createDate;
}
