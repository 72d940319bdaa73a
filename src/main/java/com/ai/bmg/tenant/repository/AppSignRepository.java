/*
 * Spring Data CRUD repository for app signatures; each finder's query is derived from its method
 * name.
 */
package com.ai.bmg.tenant.repository;

import com.ai.bmg.tenant.model.AppSign;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface AppSignRepository extends CrudRepository<AppSign, Long> {

    List<AppSign> findByTenantCode(String tenantCode);

    AppSign findByAppId(Long appId);

    List<AppSign> findBySignType(String signType);

    /**
     * Like passes the argument through unchanged as the SQL pattern, so callers supply the %
     * wildcards themselves.
     */
    List<AppSign> findByTenantCodeLike(String tenantCode);

    List<AppSign> findBySignTypeAndTenantCodeLike(String signType, String tenantCode);

    List<AppSign> findByDataStatus(String dataStatus);
}
