package com.sydario.grabi.modal

/**
 * All three fields are required and non-null; there are no defaults.
 */
data class Record(
    val level: String,
    val mrn: String,
    val tenantId: String
)
