/*
 * Wraps the app-sign repository in a transactional Spring service. Lookups are by tenant code or
 * app id, and save and delete pass straight through. One search chooses among four repository
 * queries depending on which of tenant code and sign type are filled in. Lookups hand back null
 * whenever the repository returns null.
 */
package com.ai.bmg.tenant.service;

import com.ai.bmg.tenant.model.AppSign;
import com.ai.bmg.tenant.repository.AppSignRepository;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class AppSignService {

    @Autowired
    private AppSignRepository appSignRepository;

    public List<AppSign> findByTenantCode(String tenantCode) throws Exception{
        // Wrapping in Optional and then unwrapping returns the repository list unchanged, so a
        // null from the repository reaches the caller as null.
        Optional<List<AppSign>> result=Optional.ofNullable(appSignRepository.findByTenantCode(tenantCode));
        if(result.isPresent()){
            return result.get();
        }else{
            return null;
        }
    }

    public AppSign  findById(Long id) throws Exception{
        Optional<AppSign> result=Optional.ofNullable(appSignRepository.findByAppId(id));
        if(result.isPresent()){
            return result.get();
        }else{
            return null;
        }
    }

    public void saveAppSign(AppSign appSign)throws Exception{
        appSignRepository.save(appSign);
    }

    public void deleteAppSign(AppSign appSign)throws Exception{
         appSignRepository.delete(appSign);
    }

    /**
     * 根据签名类型和租户编码 查询
     * @param tenantCode
     * @param signType
     * @return
     * @throws Exception
     */
    public List<AppSign> findByTenantCodeAndSignType(String tenantCode, String signType)throws Exception{
        // Null and "" both count as empty, and the four checks cover every mix of empty and
        // filled, so exactly one query runs. For example, tenantCode null with signType "A" calls
        // findBySignType("A"), and both empty returns rows with data status "1".
        List<AppSign> appSignList = null;
        if (StringUtils.isEmpty(tenantCode) && StringUtils.isNotEmpty(signType)) {
            appSignList = appSignRepository.findBySignType(signType);
        }
        if (StringUtils.isEmpty(signType) && StringUtils.isNotEmpty(tenantCode)) {
            appSignList = appSignRepository.findByTenantCodeLike(tenantCode);
        }
        if (StringUtils.isNotEmpty(signType) && StringUtils.isNotEmpty(tenantCode)) {
            appSignList = appSignRepository.findBySignTypeAndTenantCodeLike(signType,tenantCode);
        }
        if (StringUtils.isEmpty(signType) && StringUtils.isEmpty(tenantCode)) {
            appSignList = appSignRepository.findByDataStatus("1");
        }
        return appSignList;
    }


}
