/*
 * Immutable transaction record whose amount is a string, stamped with its insertion time.
 */
package com.galredor.xbon.sms

import java.sql.Timestamp

case class Transaction(transactionId : String, phoneNumber : String, amount : String, inserted : Timestamp)
