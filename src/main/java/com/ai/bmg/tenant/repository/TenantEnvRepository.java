/*
 * Spring Data CRUD repository for envs, plus a single-result lookup by code that gives null when
 * none matches.
 */
package com.ai.bmg.tenant.repository;

import com.ai.bmg.tenant.model.TenantEnv;

import org.springframework.data.repository.CrudRepository;

public interface TenantEnvRepository extends CrudRepository<TenantEnv, Long> {

    TenantEnv findByCode(String code);
}
