/*
 * Haloo's top-up receipt templates: the shared TopupTemplates, named "Haloo".
 */
package com.galredor.haloo.print

import com.galredor.common.print.TopupTemplates

object HalooTopupTemplates extends TopupTemplates("Haloo")
