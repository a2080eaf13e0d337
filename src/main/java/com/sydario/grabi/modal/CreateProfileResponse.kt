/*
 * Holds the parallel ProfileId and mrn lists from a profile-creation response.
 */
package com.sydario.grabi.modal

data class CreateProfileResponse(
    val ProfileId: List<String>,
    val mrn: List<String>
)
