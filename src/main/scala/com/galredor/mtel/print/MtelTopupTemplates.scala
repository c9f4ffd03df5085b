/*
 * A single object: the TopupTemplates built with the argument "Mtel".
 */
package com.galredor.mtel.print

import com.galredor.common.print.TopupTemplates

object MtelTopupTemplates extends TopupTemplates("Mtel")
