package com.sydario.grabi.modal

/**
 * Holds only phoneNo, which is non-null, so equality depends on the phone string alone.
 */
data class MRNres(
    val phoneNo: String
)
