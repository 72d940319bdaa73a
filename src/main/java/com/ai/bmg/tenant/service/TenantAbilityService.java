/*
 * Writes tenant abilities through the repository in a transactional Spring service. A single save
 * returns the stored entity, and a list can be saved or deleted as a batch. The batch methods
 * adapt the list's iterator into an Iterable for saveAll and deleteAll.
 */
package com.ai.bmg.tenant.service;

import com.ai.bmg.tenant.model.TenantAbility;
import com.ai.bmg.tenant.repository.TenantAbilityRepository;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Spliterator;
import java.util.function.Consumer;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class TenantAbilityService {

	@Autowired
	private TenantAbilityRepository tenantAbilityRepository;

	public TenantAbility saveTenantAbility(TenantAbility tenantAbility) throws Exception
	{
		// The returned entity is the one the repository produced, which may be a different
		// instance from the argument, so callers should use it.
		Optional<TenantAbility> result=Optional.ofNullable(tenantAbilityRepository.save(tenantAbility));
		if(result.isPresent()){
			return result.get();
		}else{
			return null;
		}
	}

	/**
	 * Each instance wraps one iterator and returns that same iterator on every iterator() call, so
	 * it can be walked only once.
	 */
	private class IterableImpl implements Iterable<TenantAbility>{
		private Iterator<TenantAbility> iterator;
		public IterableImpl(Iterator<TenantAbility> iterator){
			this.iterator = iterator;
		}
		public Iterator<TenantAbility> iterator(){
			return iterator;
		}
        @Override
        public void forEach(Consumer<? super TenantAbility> action) {
        }

        @Override
        public Spliterator<TenantAbility> spliterator() {
            return null;
        }

    }
	/**
	 * A null list throws NullPointerException before the repository is reached.
	 */
	public void saveBatchTenantAbility(List<TenantAbility> tenantAbility) throws Exception{
		tenantAbilityRepository.saveAll(new IterableImpl(tenantAbility.iterator()));
	}

	public void deleteBatchTenantAbility(List<TenantAbility> tenantAbility) throws Exception{
		tenantAbilityRepository.deleteAll(new IterableImpl(tenantAbility.iterator()));
	}

}
