/*
 * Answers read queries about tenants, their characteristics, custom implementation packages and
 * their import logs, environments, abilities and scenario links. Each method makes one call to an
 * injected repository and passes the result back; most wrap it in Optional.ofNullable only to hand
 * back null when the repository returns null. A few methods reshape raw query rows into Tenant
 * objects or string-keyed maps. The class-level transaction annotation puts each public method
 * call in a transaction, and no state is kept between calls beyond the injected repositories.
 */
package com.ai.bmg.tenant.service;

import com.ai.bmg.tenant.model.Tenant;
import com.ai.bmg.tenant.model.TenantAbility;
import com.ai.bmg.tenant.model.TenantChar;
import com.ai.bmg.tenant.model.TenantCharValue;
import com.ai.bmg.tenant.model.TenantCustImplPkg;
import com.ai.bmg.tenant.model.TenantCustPkgImportLog;
import com.ai.bmg.tenant.model.TenantEnv;
import com.ai.bmg.tenant.model.TenantEnvItem;
import com.ai.bmg.tenant.repository.TenantAbilityRepository;
import com.ai.bmg.tenant.repository.TenantCharRepository;
import com.ai.bmg.tenant.repository.TenantCharValueRepository;
import com.ai.bmg.tenant.repository.TenantCustPkgImportLogRepository;
import com.ai.bmg.tenant.repository.TenantCustPkgRepository;
import com.ai.bmg.tenant.repository.TenantCustPkgRepositoryCustom;
import com.ai.bmg.tenant.repository.TenantEnvItemRepository;
import com.ai.bmg.tenant.repository.TenantEnvRepository;
import com.ai.bmg.tenant.repository.TenantEnvRepositoryCustom;
import com.ai.bmg.tenant.repository.TenantRepository;
import com.ai.bmg.tenant.repository.TenantRepositoryCustom;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring creates one instance shared by all callers; its only fields are injected repositories, so
 * calls don't affect each other through it.
 */
@Service
@Transactional
public class TenantQueryService {

    @Autowired
    private TenantRepository tenantRepository;

    /**
     * Custom repository for the queries that derived method names don't express, such as the
     * like-filters, the user-type lookup and the map-shaped results used below.
     */
    @Autowired
    private TenantRepositoryCustom tenantRepositoryCustom;

    @Autowired
    private TenantCustPkgRepository tenantCustPkgRepository;

    @Autowired
    private TenantCustPkgRepositoryCustom tenantCustPkgRepositoryCustom;

    @Autowired
    private TenantAbilityRepository tenantAbilityRepository;

    @Autowired
    private TenantEnvRepository tenantEnvRepository;

    @Autowired
    private TenantEnvRepositoryCustom tenantEnvRepositoryCustom;

    @Autowired
    private TenantEnvItemRepository tenantEnvItemRepository;

    @Autowired
    private TenantCharRepository tenantCharRepository;

    @Autowired
    private TenantCharValueRepository tenantCharValueRepository;

    @Autowired
    private TenantCustPkgImportLogRepository tenantCustPkgImportLogRepository;

    /**
     * Returns the repository's list as it is, or null when the repository gives null; callers must
     * check for null rather than rely on getting an empty list.
     */
    public List<Tenant> findByName(String name) throws Exception {
        Optional<List<Tenant>> result = Optional.ofNullable(tenantRepository.findByName(name));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    public List<Tenant> findByCode(String code) throws Exception {
        Optional<List<Tenant>> result = Optional.ofNullable(tenantRepository.findByCode(code));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    /**
     * Passes name, code and the id list straight to the custom query; how blank or null filters
     * are treated is decided there, not here.
     */
    public List<Tenant> findByNameLikeAndCodeLikeAndTenantIdsIn(String name, String code, List<Long> ids) throws Exception {
        Optional<List<Tenant>> result = Optional.ofNullable(tenantRepositoryCustom.findByNameLikeAndCodeLikeAndTenantIdsIn(name, code, ids));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    public List<Tenant> findByTenantIdIn(List<Long> ids) throws Exception {
        Optional<List<Tenant>> result = Optional.ofNullable(tenantRepository.findByTenantIdIn(ids));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    public List<Tenant> findByDataStatus(String dataStatus) throws Exception {
        Optional<List<Tenant>> result = Optional.ofNullable(tenantRepository.findByDataStatus(dataStatus));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    /**
     * Same delegation as findByNameLikeAndCodeLikeAndTenantIdsIn, but through the custom query
     * whose name joins the name and code filters with Or.
     */
    public List<Tenant> findByNameLikeOrCodeLikeAndTenantIdsIn(String name, String code, List<Long> ids) throws Exception {
        Optional<List<Tenant>> result = Optional.ofNullable(tenantRepositoryCustom.findByNameLikeOrCodeLikeAndTenantIdsIn(name, code, ids));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    public List<TenantChar> findTenantCharByCharSpecId(Long tenantCharSpecId) throws Exception {

        Optional<List<TenantChar>> tenantChars = Optional.ofNullable(tenantCharRepository.findByTenantCharSpecId(tenantCharSpecId));
        if (tenantChars.isPresent()) {
            return tenantChars.get();
        } else {
            return null;
        }
    }

    public List<TenantCharValue> findTenantCharValueByCharValueSpecId(Long tenantCharValueSpecId) throws Exception {

        Optional<List<TenantCharValue>> tenantCharValues = Optional.ofNullable(tenantCharValueRepository.findByTenantCharValueSpecId(tenantCharValueSpecId));
        if (tenantCharValues.isPresent()) {
            return tenantCharValues.get();
        } else {
            return null;
        }
    }

    /**
     * findById already returns an Optional, so an unknown id gives null instead of an exception.
     */
    public Tenant findTenant(Long tenantId) throws Exception {
        Optional<Tenant> tenant = tenantRepository.findById(tenantId);
        if (tenant.isPresent()) {
            return tenant.get();
        } else {
            return null;
        }
    }

    public List<TenantCustImplPkg> findTenantCustPkgByTenantIds(List<Long> tenantIds) throws Exception {
        Optional<List<TenantCustImplPkg>> result = Optional.ofNullable(tenantCustPkgRepository.findByTenantIdIn(tenantIds));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    public List<TenantCustImplPkg> findTenantPkgBySearch(String search) throws Exception {
        Optional<List<TenantCustImplPkg>> result = Optional.ofNullable(tenantCustPkgRepositoryCustom.findBySearch(search));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    public TenantCustImplPkg findTenantPkgByTenantPackageId(Long tenantPackageId) throws Exception {
        Optional<TenantCustImplPkg> result = tenantCustPkgRepository.findById(tenantPackageId);
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    /**
     * Expects the repository's findByCode to yield a single package for a code; null means none
     * matched.
     */
    public TenantCustImplPkg findTenantPkgByCode(String code) throws Exception {
        Optional<TenantCustImplPkg> result = Optional.ofNullable(tenantCustPkgRepository.findByCode(code));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    public List<TenantCustPkgImportLog> findTenantPkgLogByTenantPackageId(Long tenantPackageId) throws Exception {
        Optional<List<TenantCustPkgImportLog>> result = Optional.ofNullable(tenantCustPkgImportLogRepository.findByTenantPackageId(tenantPackageId));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    public List<TenantEnv> findTenantEnvBySearch(String search) throws Exception {
        Optional<List<TenantEnv>> result = Optional.ofNullable(tenantEnvRepositoryCustom.findBySearch(search));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    public TenantEnv findTenantEnvByTenantEnvId(Long tenantEnvId) throws Exception {
        Optional<TenantEnv> result = tenantEnvRepository.findById(tenantEnvId);
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    public TenantEnv findTenantEnvByCode(String code) throws Exception {
        Optional<TenantEnv> result = Optional.ofNullable(tenantEnvRepository.findByCode(code));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    public List<TenantEnvItem> findTenantItemByEnvSpecId(Long envSpecId) throws Exception {
        Optional<List<TenantEnvItem>> result = Optional.ofNullable(tenantEnvItemRepository.findByEnvSpecId(envSpecId));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    /**
     * Looks up the ability link through the custom repository using both ids; null when that
     * tenant has no such ability row.
     */
    public TenantAbility findTenantAbilityByTenantIdAndAbilityId(Long tenantId, Long abilityId) throws Exception {
        Optional<TenantAbility> result = Optional.ofNullable(tenantRepositoryCustom.findTenantAbilityByTenantIdAndAbilityId(tenantId, abilityId));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    /**
     * The status and both dates go straight to the derived Between query; no range checking
     * happens here.
     */
    public List<Tenant> findByDataStatusAndCreateDateBetween(String dataStatus, Date startDate, Date endDate) throws Exception {
        Optional<List<Tenant>> result = Optional.ofNullable(tenantRepository.findByDataStatusAndCreateDateBetween(dataStatus, startDate, endDate));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    public List<Tenant> findByCodeIsIn(List<String> codes) throws Exception {
        Optional<List<Tenant>> result = Optional.ofNullable(tenantRepository.findByCodeIsIn(codes));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }
    /**
     * Unlike findTenant, this uses the repository's own findByTenantId, which returns an entity or
     * null rather than findById's Optional.
     */
    public Tenant findByTenantId(Long id) throws Exception {
        Optional<Tenant> result = Optional.ofNullable(tenantRepository.findByTenantId(id));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    public Tenant findTenantByCode(String tenantCode) throws Exception{
        Optional<Tenant> result = Optional.ofNullable(tenantRepository.findTenantByCode(tenantCode));
        if (result.isPresent()) {
            return result.get();
        } else {
            return null;
        }
    }

    /**
     * Copies the Iterable from findAll into a new ArrayList, so an empty table yields an empty
     * list, never null, unlike the other finders.
     */
    public List<Tenant> findAllTenant() throws Exception {
        Iterable<Tenant> result = tenantRepository.findAll();
        List<Tenant> retList = new ArrayList<Tenant>();
        for(Tenant tenant : result){
            retList.add(tenant);
        }

        return retList;

    }

    /**
     * Calls the same repository method as findByTenantIdIn and returns the same result.
     */
    public List<Tenant> findByTenantIdIsIn(List<Long> id) throws Exception{
        Optional<List<Tenant>> result = Optional.ofNullable(tenantRepository.findByTenantIdIn(id));
        if(result.isPresent()){
            return result.get();
        }else{
            return null;
        }
    }

    /**
     * Returns whatever string the custom repository gives for the user id, including null, with no
     * wrapping.
     */
    public String findUserTypeByUserId(String id) throws Exception{
        return tenantRepositoryCustom.findUserTypeByUserId(id);
    }

    /**
     * Only the first row is used, and the BigDecimal is narrowed with longValue, dropping any
     * fraction. If the query returns an empty list, get(0) throws IndexOutOfBoundsException.
     */
    public Long findSecTenantIdByTenantId(Long tenantId) throws Exception{
        List<BigDecimal> ids = tenantRepository.findSecTenantIdByTenantId(tenantId);
        return ids.get(0).longValue();
    }

    public List<Long> findTenantIdsBySecTenantId(Long tenantId) throws Exception{
        return tenantRepository.findTenantIdsBySecTenantId(tenantId);
    }

    /**
     * Builds one map per row of the raw query, giving callers catalog-style entries for the
     * tenants tied to secTenantId.
     */
    public List<Map> findTenantBasicInfosBySecTenantId(Long secTenantId) throws Exception {
        Object[] tenants = tenantRepository.findTenantBasicInfosBySecTenantId(secTenantId);
        List<Map> list = new ArrayList<Map>();

        if(tenants.length >0){
            for(Object object:tenants){
                // Each row is expected to be an Object[] of id, code, name and parent id in that
                // order; any other row type throws ClassCastException.
                Object[] arr = (Object[])object;
                Map data = new HashMap();
                // The map is added before it is filled; the list holds the reference, so the puts
                // below still show up in it.
                list.add(data);

                // Example: row [5, "C1", "North", 2] gives catalogId "T5", catalogCode "C1",
                // catalogName "North", parentCatalogId "2", catalogType "0" and tenantCode "C1".
                // The id only gets the "T" prefix; the parent id is only converted to a string,
                // and a null parent id throws NullPointerException.
                data.put("catalogId", "T"+arr[0]);
                data.put("catalogCode", arr[1]);
                data.put("catalogName", arr[2]);
                data.put("parentCatalogId", arr[3].toString());
                data.put("catalogType", "0");//组织
                data.put("tenantCode", arr[1]);
            }
        }
        return list;
    }

    /**
     * Unlike the secTenantId variant, these maps come already built from the custom repository.
     */
    public List<Map> findTenantBasicInfosByTenantId(Long tenantId) throws Exception{
        return tenantRepositoryCustom.findTenantBasicInfosByTenantId(tenantId);
    }

    /**
     * Turns raw rows into lightweight Tenant objects; only the id and name are set here.
     */
    public List<Tenant> findTenantUsedByScenarioId(Long scenarioId) throws Exception{
        List<Object[]> list =  tenantRepository.findTenantUsedByScenarioId(scenarioId);
        List<Tenant> retList = new ArrayList<Tenant>();
        // A null or empty query result gives an empty list, not null.
        if(null!=list&&list.size()>0){
            for(Object obj:list){
                Tenant tenant = new Tenant();
                // Rows that are not Object[] are skipped without error.
                if(obj instanceof Object[]){
                    Object[] arr = (Object[]) obj;
                    // The id is parsed from its string form, so any numeric column type whose text
                    // is a plain integer works, and a null id throws NullPointerException. A null
                    // name becomes the empty string.
                    tenant.setTenantId(Long.valueOf(arr[0].toString()));
                    tenant.setName(null == arr[1]?"":arr[1].toString());
                    retList.add(tenant);
                }

            }
        }
        return retList;
    }

    /**
     * 查找已经选定的能力
     */
    public List<Map> findTenantScenarioAbiList(Long tenantId, Long scenarioId) throws Exception{
        // Passes both ids to the custom repository and returns its maps unchanged.
        return tenantRepositoryCustom.findTenantScenarioAbiList(tenantId, scenarioId);
    }

}
