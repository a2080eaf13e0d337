package com.sydario.grabi.data.network

/**
 * Builds the services for creating, updating and deleting profiles. Shares ApiService's server address and client.
 */
object ProfileApiService {
    fun <T> buildService(service: Class<T>): T = ApiService.buildService(service)
}
