package com.sydario.grabi.data.network

/**
 * Builds the service that lists organizations. Shares ApiService's server address and client.
 */
object OrgApiService {
    fun <T> buildService(service: Class<T>): T = ApiService.buildService(service)
}
