package com.sydario.grabi.utils

/**
 * Pairs a status code with its message; as a data class, equality compares both fields.
 */
data class APIError(val statusCode:Int, val message:String)
