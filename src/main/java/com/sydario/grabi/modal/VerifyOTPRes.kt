package com.sydario.grabi.modal

/**
 * Every field is non-null with no default, so none may be omitted.
 */
data class VerifyOTPRes(
    val status: Int,
    val message: String,
    val result: String
)
