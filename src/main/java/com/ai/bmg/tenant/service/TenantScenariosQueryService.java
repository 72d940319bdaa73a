/*
 * Reads tenant-scenario links through one repository: by primary key, returning null when absent,
 * or by scenario id, tenant id or both, with each list returned exactly as the repository gives
 * it.
 */
package com.ai.bmg.tenant.service;

import com.ai.bmg.tenant.model.TenantScenarios;
import com.ai.bmg.tenant.repository.TenantScenariosRepository;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class TenantScenariosQueryService {

    @Autowired
    private TenantScenariosRepository tenantScenariosRepository;

    public TenantScenarios findTenantScenarios(Long tenantScenarioId) throws Exception {
        Optional<TenantScenarios> result = tenantScenariosRepository.findById(tenantScenarioId);
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    /**
     * Unlike findTenantScenarios, no null handling happens here; the repository's list is returned
     * directly.
     */
    public List<TenantScenarios> findByScenarioId(Long scenarioId){
        return tenantScenariosRepository.findByScenarioId(scenarioId);
    }

    /**
     * Returns only the scenario ids for the tenant, not TenantScenarios rows.
     */
    public List<Long> findScenarioByTenantId(Long tenantId){
        return tenantScenariosRepository.findScenarioByTenantId(tenantId);

    }

    public List<TenantScenarios> findByTenantId(Long tenantId){
        return tenantScenariosRepository.findByTenantId(tenantId);
    }

    public List<TenantScenarios> findByTenantIdScenarioId(Long tenantId, Long scenarioId){
        return tenantScenariosRepository.findByTenantIdScenarioId(tenantId,scenarioId);
    }
}
