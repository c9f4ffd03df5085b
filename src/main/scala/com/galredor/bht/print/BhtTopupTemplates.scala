/*
 * Top-up receipt templates with this operator's name in their titles.
 */
package com.galredor.bht.print

import com.galredor.common.print.TopupTemplates

object BhtTopupTemplates extends TopupTemplates("BHT")
