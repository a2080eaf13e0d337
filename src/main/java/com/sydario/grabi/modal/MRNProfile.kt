/*
 * Immutable profile of a person: names, birth date, contact details, gender, spoken languages,
 * identifiers and a list of linked Record entries. Every field is non-null.
 */
package com.sydario.grabi.modal

data class MRNProfile(
    val firstName: String,
    val middleName: String,
    val lastName: String,
    val dateOfBirth: String,
    val relationToUser: String,
    val email: String,
    val linkedRecords: List<Record>,
    val languagesSpoken: List<String>,
    val gender: String,
    val phone: String,
    val profileId: String,
    val profileType: String,
    val organizationId: String
)
