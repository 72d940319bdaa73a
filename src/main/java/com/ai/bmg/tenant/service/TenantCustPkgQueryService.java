/*
 * Looks up custom implementation packages by a list of codes in a transactional Spring service,
 * returning the repository's list, or null if the repository returned null.
 */
package com.ai.bmg.tenant.service;

import com.ai.bmg.tenant.model.TenantCustImplPkg;
import com.ai.bmg.tenant.repository.TenantCustPkgImportLogRepository;
import com.ai.bmg.tenant.repository.TenantCustPkgRepository;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class TenantCustPkgQueryService {
	
	@Autowired
    private TenantCustPkgRepository  tenantCustPkgRepository;
	
	@Autowired
	private TenantCustPkgImportLogRepository tenantCustPkgImportLogRepository;
	
	public List<TenantCustImplPkg> findPkgByCodesIn(List<String> codes) throws Exception{
		// The codes go to an IN-style repository query; the Optional step leaves the result
		// unchanged.
		Optional<List<TenantCustImplPkg>> result=Optional.ofNullable(tenantCustPkgRepository.findByCodeIsIn(codes));
		if(result.isPresent()){
			return result.get();
		}else{
			return null;
		}
	}
}
