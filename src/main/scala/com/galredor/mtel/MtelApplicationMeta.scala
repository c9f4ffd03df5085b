/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.galredor.mtel

class MtelApplicationMeta {

 

}
