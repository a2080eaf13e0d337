/*
 * Carries an integer status plus message and result strings, all required.
 */
package com.sydario.grabi.modal

data class SendOTPRes(
    val status: Int,
    val message: String,
    val result: String
)
