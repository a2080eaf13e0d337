/*
 * Pairs a patient id with an MRN; lists of these are stored as JSON.
 */
package com.sydario.grabi.data.database

data class RecordEntity(
    var patientId: String? = null,
    var mrn: String? = null
)
