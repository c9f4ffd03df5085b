/*
 * Haloo's voucher receipt templates: the shared VoucherTemplates, named "Haloo".
 */
package com.galredor.haloo.print

import com.galredor.common.print.VoucherTemplates

object HalooVoucherTemplates extends VoucherTemplates("Haloo")
