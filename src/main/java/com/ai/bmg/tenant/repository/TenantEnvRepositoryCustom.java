package com.ai.bmg.tenant.repository;

import com.ai.bmg.tenant.model.TenantEnv;

import java.util.List;

public interface TenantEnvRepositoryCustom {

    /** Envs whose code contains search; an empty search gives all. */
    List<TenantEnv> findBySearch(String search);
}
