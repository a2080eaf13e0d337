/*
 * Has the same status, message and result shape as SendOTPRes, all non-null.
 */
package com.sydario.grabi.modal

data class VerifyOTPRes(
    val status: Int,
    val message: String,
    val result: String
)
