/*
 * Groups a level, an mrn and a tenantId, all non-null strings.
 */
package com.sydario.grabi.modal

data class Record(
    val level: String,
    val mrn: String,
    val tenantId: String
)
