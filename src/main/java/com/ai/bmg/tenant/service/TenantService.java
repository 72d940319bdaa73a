/*
 * Writes tenant data: saves and deletes tenants, their custom packages, package import logs and
 * environments through their repositories. It adds or removes an environment by loading the owning
 * tenant, changing its members through ModelMemberUtil and saving the tenant again. A few user-
 * and ability-keyed lookups are passed to the custom tenant repository. Each public method runs in
 * a transaction from the class-level annotation, so a load, change and save happen together.
 */
package com.ai.bmg.tenant.service;

import com.ai.abc.exception.BaseException;
import com.ai.abc.exception.BusinessObjectNotFoundException;
import com.ai.abc.util.ModelMemberUtil;
import com.ai.bmg.tenant.model.Tenant;
import com.ai.bmg.tenant.model.TenantCustImplPkg;
import com.ai.bmg.tenant.model.TenantCustPkgImportLog;
import com.ai.bmg.tenant.model.TenantEnv;
import com.ai.bmg.tenant.repository.TenantCustPkgImportLogRepository;
import com.ai.bmg.tenant.repository.TenantCustPkgRepository;
import com.ai.bmg.tenant.repository.TenantEnvRepository;
import com.ai.bmg.tenant.repository.TenantRepository;
import com.ai.bmg.tenant.repository.TenantRepositoryCustom;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class TenantService {

	@Autowired
	private TenantRepository tenantRepository;

	@Autowired
	private TenantRepositoryCustom tenantRepositoryCustom;

	@Autowired
	private TenantEnvRepository tenantEnvRepository;

	@Autowired
	private TenantCustPkgRepository tenantCustPkgRepository;

	@Autowired
	private TenantCustPkgImportLogRepository tenantCustPkgImportLogRepository;

	public Tenant saveTenant(Tenant tenant) throws Exception {
		return tenantRepository.save(tenant);
	}

	/**
	 * Status must be the name of a Tenant.Status constant; valueOf throws IllegalArgumentException
	 * for an unknown name and NullPointerException for null, before anything is saved.
	 */
	public void createTenant(String name, String code,String description,String status)throws BaseException{
		Tenant tenant = new Tenant();
		tenant.setName(name);
		tenant.setCode(code);
		tenant.setDescription(description);
		tenant.setStatus(Tenant.Status.valueOf(status));
		tenantRepository.save(tenant);
	}

	public void deleteTenant(Long tenantId) throws Exception{
		tenantRepository.deleteById(tenantId);
	}

	/**
	 * Throws BusinessObjectNotFoundException carrying the Tenant class name and the id if the
	 * tenant is absent. The environment gets its tenant reference before ModelMemberUtil attaches
	 * it, and the tenant is then saved.
	 */
	public void addTenantEnv(Long tenantId, TenantEnv tenantEnv) throws Exception{
		Optional<Tenant> mainObjOptional = tenantRepository.findById(tenantId);
		if (!mainObjOptional.isPresent()) {
			throw new BusinessObjectNotFoundException(Tenant.class.getName(), String.valueOf(tenantId));
		}
		Tenant mainObj = mainObjOptional.get();
		tenantEnv.setTenant(mainObj);
		ModelMemberUtil.createMember(mainObj,"com.ai.bmg.tenant.model.TenantEnv",tenantEnv);
		tenantRepository.save(mainObj);

	}

	public void deleteTenantEnv(Long tenantId, Long tenantEnvId) throws Exception{
		Optional<Tenant> mainObjOptional = tenantRepository.findById(tenantId);
		if (!mainObjOptional.isPresent()) {
			throw new BusinessObjectNotFoundException(Tenant.class.getName(), String.valueOf(tenantId));
		}
		Tenant mainObj = mainObjOptional.get();
		// The object ModelMemberUtil returns, cast to Tenant, replaces the loaded one and is the
		// one saved; the member to remove is matched on its tenantEnvId field.
		mainObj = (Tenant) ModelMemberUtil.deleteMember(mainObj,"com.ai.bmg.tenant.model.TenantEnv","tenantEnvId",tenantEnvId);
		tenantRepository.save(mainObj);
	}

	/**
	 * The id is passed to the environment repository, so this deletes the TenantEnv row with that
	 * id.
	 */
	public void deleteActivityByActivityId(Long activityId) throws Exception{
		tenantEnvRepository.deleteById(activityId);
	}

	/**
	 * Returns the int the custom repository reports for the delete.
	 */
	public int deleteTenantAbilityByTenantAbilityId(Long tenantAbilityId) throws Exception{
		return tenantRepositoryCustom.deleteTenantAbilityByTenantAbilityId(tenantAbilityId);
	}

	public TenantCustImplPkg saveTenantCustPackage(TenantCustImplPkg tenantCustImplPkg) throws Exception {
		return tenantCustPkgRepository.save(tenantCustImplPkg);
	}

	public void deleteTenantCustPackage(Long tenantPackageId) throws Exception{
		tenantCustPkgRepository.deleteById(tenantPackageId);
	}

	public TenantEnv saveTenantEnv(TenantEnv tenantEnv) throws Exception {
		return tenantEnvRepository.save(tenantEnv);
	}

	public TenantCustPkgImportLog saveTenantCustPkgImportLog(TenantCustPkgImportLog tenantCustPkgImportLog) throws Exception {
		return tenantCustPkgImportLogRepository.save(tenantCustPkgImportLog);
	}

	/**
	 * Returns the custom repository's maps for tenants linked to the ability, unchanged.
	 */
	public List<Map> findTenantsByAbilityId(Long abilityId) throws Exception{
		return tenantRepositoryCustom.findTenantByAbilityId(abilityId);
	}

	/**
	 * 根据userId获取当前用户的所有租户列表
	 */
	public List<Map> findTenantBySecTenantId(String userId) throws Exception{
		return tenantRepositoryCustom.findTenantBySecTenantId(userId);
	}

	/**
	 * 根据userId获取当前用户的所在的集团租户ID
	 */
	public Long findSecTenantByUserId(String userId) throws Exception{
		return tenantRepositoryCustom.findSecTenantByUserId(userId);
	}

	public List<Map> findTenantInfoBySecTenantId(String userId) throws Exception{
		return tenantRepositoryCustom.findTenantInfoBySecTenantId(userId);
	}

}
