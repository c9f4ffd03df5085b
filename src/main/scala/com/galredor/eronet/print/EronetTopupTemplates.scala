/*
 * Eronet's top-up receipt templates: the shared TopupTemplates, named "Eronet".
 */
package com.galredor.eronet.print

import com.galredor.common.print.TopupTemplates

object EronetTopupTemplates extends TopupTemplates("Eronet")
