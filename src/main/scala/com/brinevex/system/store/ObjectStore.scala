/*
 * Keeps a list of serializable objects, written to and read from one file through Java
 * serialization. createStore builds a store and loads it straight away. An optional predicate
 * limits both what load keeps and what getData returns.
 */
package com.brinevex.system.store

import java.io._

class ObjectStore[T <: Serializable](storeName:String,filter:T=>Boolean=(_:T)=>true) {

  private var data :List[T] = Nil

  def add(t:T):Unit={
    // New items are prepended, so the list runs from newest to oldest.
    data = t::data
  }

  /**
   * The filter runs on every read, so items added after load that fail it are stored and saved but
   * never returned.
   */
  def getData:List[T]=data.filter(filter)

  def save():Unit= {

    val fos = new FileOutputStream(storeName)
    val oos = new ObjectOutputStream(fos)
    oos.writeObject(data)
    oos.close()

  }

  def load():Unit= {

    val file:File = new File(storeName)
    if(file.exists()){
      val fis = new FileInputStream(storeName)
      val ois = new ObjectInputStream(fis)

      // If no file exists yet, the data from earlier add calls is left as it is.
      data = ois.readObject().asInstanceOf[List[T]].filter(filter)
      ois.close()
    }

    println(data)
  }

  def remove(p:T=>Boolean):Unit={

    // Keeps only the items for which p is false.
    data = data.filter(!p(_))

  }

}

object ObjectStore{

  def createStore[T <: Serializable](storeName:String,filter:T=>Boolean=(_:T)=>true):ObjectStore[T]={

    val store:ObjectStore[T]=new ObjectStore[T](storeName,filter)
    store.load()

    store

  }

}
