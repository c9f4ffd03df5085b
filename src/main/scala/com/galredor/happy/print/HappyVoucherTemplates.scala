/*
 * Happy's voucher receipt templates: the shared VoucherTemplates, named "Happy".
 */
package com.galredor.happy.print

import com.galredor.common.print.VoucherTemplates

object HappyVoucherTemplates extends VoucherTemplates("Happy")
