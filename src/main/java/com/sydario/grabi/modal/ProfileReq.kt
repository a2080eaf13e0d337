/*
 * Holds profile fields as mutable nullable properties that all default to null, so callers can set
 * only some of them.
 */
package com.sydario.grabi.modal

data class ProfileReq(
    var cityOrTown: String? = null,
    var country: String? = null,
    var demoMode: Boolean? = null,
    var dob: String? = null,
    var firstName: String? = null,
    var gender: String? = null,
    var lastName: String? = null,
    var middleName: String? = null,
    var phone: String? = null,
    var pinCode: String? = null
)
