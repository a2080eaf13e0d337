/*
 * Immutable wrapper around a single non-null phoneNo string.
 */
package com.sydario.grabi.modal

data class MRNres(
    val phoneNo: String
)
