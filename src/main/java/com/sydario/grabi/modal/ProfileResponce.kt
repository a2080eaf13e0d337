package com.sydario.grabi.modal

/**
 * Both fields are non-null without defaults, so each instance must carry both.
 */
data class ProfileResponce(
    val profileId: String,
    val mrn: String
)
