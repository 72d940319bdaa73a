/*
 * Read-only lookups of tenant abilities in a transactional Spring service. Each delegates to the
 * tenant-ability repository by tenant, ability, scenario, id, status, data status or creation date
 * range, and one grouped query goes through the custom tenant repository. Most methods pass the
 * repository result through Optional and return null in its place, so callers must check for null.
 * The last method reshapes raw five-column rows into string maps keyed by name, turning missing
 * cells into empty strings.
 */
package com.ai.bmg.tenant.service;

import com.ai.bmg.tenant.model.TenantAbility;
import com.ai.bmg.tenant.repository.TenantAbilityRepository;
import com.ai.bmg.tenant.repository.TenantRepositoryCustom;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class TenantAbilityQueryService {

    @Autowired
    private TenantAbilityRepository tenantAbilityRepository;

    @Autowired
    private TenantRepositoryCustom tenantRepositoryCustom;

    public List<TenantAbility> findByAbilityId(Long abilityId)throws Exception {

        // Unlike the methods below, the repository result is returned without the Optional step,
        // with the same effect.
        return tenantAbilityRepository.findByAbilityId(abilityId);

    }

    public TenantAbility findByTenantIdAndAbilityId(Long tenantId,Long abilityId)throws Exception {

        // Calling ofNullable and then get-or-null hands back exactly what the repository returned,
        // including null. The same pattern repeats in the lookups that follow.
        Optional<TenantAbility> result=Optional.ofNullable(tenantAbilityRepository.findByTenantIdAndAbilityId(tenantId, abilityId));
        if(result.isPresent()){
            return result.get();
        }else{
            return null;
        }
    }

    public TenantAbility findByTenantIdAndAbilityIdAndScenarioId(Long tenantId, Long abilityId, Long scenarioId)throws Exception {
        Optional<TenantAbility> result=Optional.ofNullable(tenantAbilityRepository.findByTenantIdAndAbilityIdAndScenarioId(tenantId, abilityId, scenarioId));
        if(result.isPresent()){
            return result.get();
        }else{
            return null;
        }
    }

    public List<TenantAbility> findByTenantIdAndScenarioId(Long tenantId, Long scenarioId)throws Exception {
        Optional<List<TenantAbility>> result=Optional.ofNullable(tenantAbilityRepository.findByTenantIdAndScenarioId(tenantId, scenarioId));
        if(result.isPresent()){
            return result.get();
        }else{
            return null;
        }
    }

    public List<TenantAbility> findByTenantIdAndDataStatus(Long tenantId, String dataStatus)throws Exception {
        Optional<List<TenantAbility>> result=Optional.ofNullable(tenantAbilityRepository.findByTenantIdAndDataStatus(tenantId, dataStatus));
        if(result.isPresent()){
            return result.get();
        }else{
            return null;
        }
    }

    public List<TenantAbility> findByTenantId(Long tenantId) throws Exception{
        Optional<List<TenantAbility>> result=Optional.ofNullable(tenantAbilityRepository.findByTenantId(tenantId));
        if(result.isPresent()){
            return result.get();
        }else{
            return null;
        }
    }

    public TenantAbility findByTenantAbilityId(Long tenantAbilityId)throws Exception{
        Optional<TenantAbility> result=Optional.ofNullable(tenantAbilityRepository.findByTenantAbilityId(tenantAbilityId));
        if(result.isPresent()){
            return result.get();
        }else{
            return null;
        }
    }

    public List<TenantAbility> findByTenantIdIn(List<Long> tenantIds)throws Exception{
        Optional<List<TenantAbility>> result=Optional.ofNullable(tenantAbilityRepository.findByTenantIdIn(tenantIds));
        if(result.isPresent()){
            return result.get();
        }else{
            return null;
        }
    }

    public List<TenantAbility> findByDataStatus(String dataStatus)throws Exception{
        Optional<List<TenantAbility>> result=Optional.ofNullable(tenantAbilityRepository.findByDataStatus(dataStatus));
        if(result.isPresent()){
            return result.get();
        }else{
            return null;
        }
    }

    /**
     * Status here is the TenantAbility.Status enum, separate from the string dataStatus used by
     * findByDataStatus.
     */
    public List<TenantAbility> findByStatus(TenantAbility.Status status)throws Exception{
        Optional<List<TenantAbility>> result=Optional.ofNullable(tenantAbilityRepository.findByStatus(status));
        if(result.isPresent()){
            return result.get();
        }else{
            return null;
        }
    }

    public List<TenantAbility> findByDataStatusAndCreateDateBetween(String dataStatus, Date startDate, Date endDate)throws Exception{
        Optional<List<TenantAbility>> result=Optional.ofNullable(tenantAbilityRepository.findByDataStatusAndCreateDateBetween(dataStatus, startDate, endDate));
        if(result.isPresent()){
            return result.get();
        }else{
            return null;
        }
    }

    public List<Map> findByDataStatusGroupByAbilityIdBySql()throws Exception{
        // Uses the custom repository rather than the derived-query one; each map is one grouped
        // row whose keys come from that repository.
        Optional<List<Map>> result=Optional.ofNullable(tenantRepositoryCustom.findByDataStatusGroupByAbilityId());
        if(result.isPresent()){
            return result.get();
        }else{
            return null;
        }
    }

    public List<Map> getAllTenantAbilityInfoToRedis() throws Exception{
        // Each element is expected to be an Object[] of at least five columns in fixed order:
        // decision content, tenant code, ability code, scenario code and business identify code.
        List<Object[]> list = tenantAbilityRepository.findAllTenantAbilityInfoToRedis();
        List<Map> retList = new ArrayList<>();
        // A null or empty result yields an empty list rather than null, unlike the lookups above.
        if (null != list && list.size() > 0) {
            for (Object obj : list) {
                Map map = new HashMap<>();
                // Rows that are not arrays are skipped without error. Null cells become "", so
                // every map holds five string values. For example, a row whose second cell is null
                // gets tenantCode "".
                if (obj instanceof Object[]) {
                    Object[] arr = (Object[])obj;
                    map.put("decisionContent",arr[0] == null ? "" : arr[0].toString());
                    map.put("tenantCode",arr[1] == null ? "" : arr[1].toString());
                    map.put("abilityCode",arr[2] == null ? "" : arr[2].toString());
                    map.put("scenarioCode",arr[3] == null ? "" : arr[3].toString());
                    map.put("bizIdentifyCode",arr[4] == null ? "" : arr[4].toString());
                    retList.add(map);
                }
            }
        }
        return retList;
    }

}
