package com.sydario.grabi.data.network

/**
 * Builds the services for sending and verifying OTPs. Shares ApiService's server address and client.
 */
object LoginApiService {
    fun <T> buildService(service: Class<T>): T = ApiService.buildService(service)
}
