/*
 * Immutable holder pairing a domain with its tenant_id and tenant_name.
 */
package com.sydario.grabi.modal

data class OrgList(
    val domain: String,
    val tenant_id: String,
    val tenant_name: String
)
