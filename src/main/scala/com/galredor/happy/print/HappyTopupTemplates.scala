/*
 * Happy's top-up receipt templates: the shared TopupTemplates, named "Happy".
 */
package com.galredor.happy.print

import com.galredor.common.print.TopupTemplates

object HappyTopupTemplates extends TopupTemplates("Happy")
