package com.sydario.grabi.utils

/**
 * Pairs a status code with its message.
 */
data class APIError(val statusCode:Int, val message:String)
