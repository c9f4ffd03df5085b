/*
 * Lazily creates a single shared transaction store on the first getStore call, then returns that
 * same instance on every later call.
 */
package com.galredor.xbon.sms

import com.brinevex.system.store.ObjectStore

object XBonStore {
  
  var objectStore:ObjectStore[Transaction] = null
  
  def getStore():ObjectStore[Transaction]={
    if(objectStore == null){
      // keeps only transactions inserted within the last ten minutes
      objectStore = ObjectStore.createStore("xbonTransactions",(t:Transaction)=>{
        // Ten minutes is 600000 ms, and the cutoff is recomputed each time the predicate runs.
        val maxOld = System.currentTimeMillis() - (10 * 60 * 1000);	
        maxOld < t.inserted.getTime()
      });
    }
    return objectStore
  }
}
