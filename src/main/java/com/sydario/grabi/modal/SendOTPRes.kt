package com.sydario.grabi.modal

/**
 * Same shape as VerifyOTPRes, yet equality checks the class, so instances never match.
 */
data class SendOTPRes(
    val status: Int,
    val message: String,
    val result: String
)
