package com.sydario.grabi.modal

/**
 * Equality compares both lists element by element along with every string, so order in
 * linkedRecords matters.
 */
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
