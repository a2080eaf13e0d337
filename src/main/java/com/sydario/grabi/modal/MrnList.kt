package com.sydario.grabi.modal

/**
 * Only profileId is nullable, so callers must handle a list entry with no profile.
 */
data class MrnList(
    val mrn: String,
    val firstName: String,
    val lastName: String,
    val dob: String,
    val profileId: String?,
    val gender: String,
    val tenantId: String
)
