/*
 * Izi's top-up receipt templates: the shared TopupTemplates, named "IziMobil".
 */
package com.galredor.izi.print

import com.galredor.common.print.TopupTemplates

object IziTopupTemplates extends TopupTemplates("IziMobil")
