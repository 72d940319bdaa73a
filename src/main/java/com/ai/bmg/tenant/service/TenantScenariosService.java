/*
 * Writes tenant-scenario links: the batch saves wrap the given list's iterator in a small Iterable
 * before handing it to saveAll, and single links are deleted by id.
 */
package com.ai.bmg.tenant.service;

import com.ai.bmg.tenant.model.TenantScenarios;
import com.ai.bmg.tenant.repository.TenantScenariosRepository;

import java.util.Iterator;
import java.util.List;
import java.util.Spliterator;
import java.util.function.Consumer;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class TenantScenariosService {

    @Autowired
    private TenantScenariosRepository tenantScenariosRepository;

 /**
  * Adapter that gives saveAll an Iterable over an existing iterator; because it holds one
  * iterator, each instance can be walked through only once.
  */
 private class IterableImpl implements Iterable<TenantScenarios> {

     private Iterator<TenantScenarios> iterator;

     public IterableImpl(Iterator<TenantScenarios> iterator){
         this.iterator = iterator;
     }

     @Override
     public void forEach(Consumer<? super TenantScenarios> action) {

     }

     @Override
     public Spliterator<TenantScenarios> spliterator() {
         return null;
     }

     @Override
     public Iterator<TenantScenarios> iterator() {
         return iterator;
     }
 }


    /**
     * Saves the list's elements within the method's transaction; the saved entities that saveAll
     * returns are dropped.
     */
    public void saveBatchTenantScenarios(List<TenantScenarios> tenantScenarios) throws Exception{
        tenantScenariosRepository.saveAll(new IterableImpl(tenantScenarios.iterator()));
    }

    /**
     * The cast assumes saveAll returns a List; any other Iterable type would throw
     * ClassCastException.
     */
    public List<TenantScenarios> saveBatchTenantScenariosGetReturn(List<TenantScenarios> tenantScenarios) throws Exception{
        return (List<TenantScenarios>)tenantScenariosRepository.saveAll(new IterableImpl(tenantScenarios.iterator()));
    }


    public void deleteTenantScenarios(Long tenantScenarioId) throws Exception{
        tenantScenariosRepository.deleteById(tenantScenarioId);
    }

}
