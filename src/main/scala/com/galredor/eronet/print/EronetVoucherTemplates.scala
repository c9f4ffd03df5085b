/*
 * Eronet's voucher receipt templates: the shared VoucherTemplates, named "Eronet".
 */
package com.galredor.eronet.print

import com.galredor.common.print.VoucherTemplates

object EronetVoucherTemplates extends VoucherTemplates("Eronet")
