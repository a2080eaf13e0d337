/*
 * Immutable entry holding identifiers, name, dob and gender, where only profileId may be null.
 */
package com.sydario.grabi.modal

data class MrnList(
    val mrn: String,
    val firstName: String,
    val lastName: String,
    val dob: String,
    val profileId: String?,
    val gender: String,
    val tenantId: String
)
