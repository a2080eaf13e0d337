/*
 * Holds the token fields parsed from an authentication response.
 */
package com.sydario.grabi.modal

data class AuthRes(
    val access_token: String,
    val expires_in: Int,
    val ext_expires_in: Int,
    val token_type: String
)
