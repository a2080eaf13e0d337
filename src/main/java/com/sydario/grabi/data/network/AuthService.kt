package com.sydario.grabi.data.network

/**
 * Builds the service that fetches access tokens. Shares ApiService's server address and client.
 */
object AuthService {
    fun <T> buildService(service: Class<T>): T = ApiService.buildService(service)
}
