/*
 * Batch-saves custom implementation packages and their import log entries in a transactional
 * Spring service. Each list is wrapped as a single-use Iterable over its iterator and passed to
 * the matching repository's saveAll.
 */
package com.ai.bmg.tenant.service;

import com.ai.bmg.tenant.model.TenantCustImplPkg;
import com.ai.bmg.tenant.model.TenantCustPkgImportLog;
import com.ai.bmg.tenant.repository.TenantCustPkgImportLogRepository;
import com.ai.bmg.tenant.repository.TenantCustPkgRepository;

import java.util.Iterator;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class TenantCustPkgService {

	@Autowired
	private TenantCustPkgRepository tenantCustPkgRepository;

	@Autowired
	private TenantCustPkgImportLogRepository tenantCustPkgImportLogRepository;

	/**
	 * Iterable over one fixed iterator: every iterator() call returns the same advancing instance,
	 * so only the first traversal sees the elements.
	 */
	private class IterableImpl implements Iterable<TenantCustImplPkg>{
		private Iterator<TenantCustImplPkg> iterator;
		public IterableImpl(Iterator<TenantCustImplPkg> iterator){
			this.iterator = iterator;
		}
		public Iterator<TenantCustImplPkg> iterator(){
			return iterator;
		}
	}
	
	/**
	 * Same single-pass wrapper as above, for import log entries sent to the log repository.
	 */
	private class LogIterableImpl implements Iterable<TenantCustPkgImportLog>{
		private Iterator<TenantCustPkgImportLog> iterator;
		public LogIterableImpl(Iterator<TenantCustPkgImportLog> iterator){
			this.iterator = iterator;
		}
		public Iterator<TenantCustPkgImportLog> iterator(){
			return iterator;
		}
	}
	public void saveBatchTenantCustImplPkg(List<TenantCustImplPkg> list){
		tenantCustPkgRepository.saveAll(new IterableImpl(list.iterator()));
	}

	public void saveBatchTenantCustImplPkgLog(List<TenantCustPkgImportLog> list){
		tenantCustPkgImportLogRepository.saveAll(new LogIterableImpl(list.iterator()));
	}
	
}
