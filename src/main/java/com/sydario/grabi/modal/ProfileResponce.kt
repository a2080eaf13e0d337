/*
 * Pairs a required profileId with an mrn, both non-null strings.
 */
package com.sydario.grabi.modal

data class ProfileResponce(
    val profileId: String,
    val mrn: String
)
