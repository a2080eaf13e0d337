package com.sydario.grabi.modal

/**
 * Equality and hashCode compare all three strings, so responses differing only in linkToBuy are
 * unequal.
 */
data class InFoResponse(
    val about: String,
    val disclaimer: String,
    val linkToBuy: String
)
