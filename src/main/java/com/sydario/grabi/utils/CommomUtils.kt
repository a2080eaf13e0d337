/*
 * Gathers the app's shared constants in one companion object: key strings, action tags,
 * user-facing messages, field keys for user details, device-info and image-metadata keys, the Lite
 * and Pro model descriptors and the OTP timeout. Each one is a const val, so its value is inlined
 * at every use site. Two constants holding the same string therefore match each other wherever
 * they are compared, and changing one value changes every comparison that uses it.
 */
package com.sydario.grabi.utils

class CommomUtils {
    companion object {
    const val SESSION = "Grabi_Preference"

    const val API_KEY = "apiKey"
    const val TENENT_ID = "tenantId"
    const val VERYIFY_TYPE = "verify otp"
    const val SEND_TYPE = "send otp"
    /**
     * ABOUT_TYPE and DISCLIMER_TYPE differ from ABOUT and DISCLIMER below in case and spelling, so
     * the two pairs are not interchangeable.
     */
    const val ABOUT_TYPE = "About"
    const val DISCLIMER_TYPE = "Disclaimer"

    const val IS_NETWORK = "network"
    const val VERSION_INFO = "version"

    /**
     * Each action tag here has a distinct value, so comparing against one never matches another.
     */
    const val EDIT = "edit"
    const val CREATE = "create"
    const val BUY = "buy_device"
    const val DELETE = "delete"
    const val ABOUT = "about"
    const val DISCLIMER = "disclimer"
    const val UPTODATE = "uptodate"

    /**
     * The prefix is four characters including the trailing space, and any code that strips it must
     * remove that space too.
     */
    const val NUMBER_PREFIX = "+91 "
    const val SESSION_IS_LOGIN = "isPatientLogin"
    const val SESSION_PHONE_NUMBER = "loginPhone"

    const val DELETE_ALERT = "Alert..!"
    const val DELETE_MESSAGE = "Are you sure, you want to delete this item(s)?"
    const val DELETE_MESSAGE_2 = "Are you sure, you want to delete this item?"

    const val INVALID_PHONE = "Invalid Phone Number"
    const val PHONE_ERROR = "Please enter a valid Phone number"
    const val FIRST_NAME_ERROR = "Please enter first name"
    /**
     * The minimums named in these messages are 3 characters for names and city and 2 for country.
     */
    const val MIDDLE_NAME_LENGTH_ERROR = "Middle name should be atleast 3 charecters"
    const val LINKED_RECORDS = "linkedRecords"
    /**
     * Holds the same string as LINKED_RECORDS, so both names address one key.
     */
    const val linkedRecords = "linkedRecords"
    const val LAST_NAME_ERROR = "Please enter last name"
    const val FIRST_NAME_LENGTH_ERROR = "First name should be atleast 3 charecters"
    const val LAST_NAME_LENGTH_ERROR = "Last name should be atleast 3 charecters"
    const val DOB_ERROR = "Please enter Date of birth"
    const val GENDER_ERROR = "Please select Gender"
    const val COUNTRY_ERROR = "Please enter Country"
    const val PINCODE_ERROR = "Please enter Pincode"
    const val CITY_ERROR = "Please enter City"
    const val COUNTRY_LENGTH_ERROR = "Country should be atleast 2 charecters"
    const val CITY_LENGTH_ERROR = "City should be atleast 3 charecters"

    //TENENT && ORGANIZATION
    const val TENENT_ID_VAL = "YOUR_TENANT_ID"
    /**
     * Differs in spelling and case from TENENT_ID, so the two keys never match each other.
     */
    const val ORG_TENENT_ID = "tenent_id"
    const val INVALID_ORG = "Select Organization"
    const val TEMP_MRN = "mrn"
    const val ORG_ID = "organizationId"
    const val MRN_LOGIN_FAILED = "No MRN found with the selected Organization"

    //PROFILES
    const val PROFILE_ADD = "create_profile"
    const val PROFILE_EDIT = "edit_profile"
    const val PROFILE_ACTION_TYPE = "action_type"
    const val PROFILE_DETAILS = "profile_details"
    const val PROFILE_CREATE_SUCCESS = "Profile created successfully"
    const val PROFILE_CREATE_LOADING = "Creating Profile.Please wait...."
    const val PROFILE_UPDATE_LOADING = "Updating Profile.Please wait...."
    const val PROFILE_DELETE_LOADING = "Deleting Profile.Please wait...."
    const val PROFILE_CREATE_ERROR = "Something went wrong, please try again"
    const val PROFILE_NAME = "fullName"
    /**
     * PROFILE_DOB's value differs from DOB's, while PROFILE_GENDER and GENDER share one string.
     */
    const val PROFILE_DOB = "dov"
    const val PROFILE_GENDER = "gender"
    const val PROFILE_EDIT_SUCCESS = "Profile edited successfully"
    const val PROFILE_ID = "profileId"
    const val PROFILE_DELETE_SUCCESS = "Profile deleted successfully"

    const val DEMO = "demoMode"


    const val OTP_EXPIRY_MSG = "Your OTP Expired.Please check your network and try again"
    /**
     * The value is in milliseconds: 1 × 1000 × 60 × 3 = 180000, computed in Int arithmetic and
     * stored as Long.
     */
    const val OTP_EXPIRY_TIME : Long = 1*1000*60*3 //3 minutes
    const val TOKEN_EXPIRY_TIME = "token_expiry_time"

    //user details
    const val F_NAME = "firstName"
    const val M_NAME = "middleName"
    const val L_NAME = "lastName"
    const val EMAIL = "email"
    const val PHONE = "phone"
    const val DOB = "dateOfBirth"
    const val GENDER = "gender"
    const val LANGUAGES = "languagesSpoken"
    const val COUNTRY = "country"
    const val CITY = "cityOrTown"
    const val PIN = "pinCode"
    const val WORK_STATUS = "workStatus"
    const val RELATIONS = "relationToUser"

    const val DESIGN = "designed_at"
    const val MANUFACTURE_DATE = "date_of_manufacture"
    const val WEEK_OF_THE_YEAR = "week_of_the_year"

    const val APP = "app"
    const val MODEL_NAME = "model_name"
    const val CODE = "code"
    const val PRODUCT_NAME = "product_name"

    const val DATE_TIME = "dateTime"
    const val IMAGE_WIDTH = "imageWidth"
    const val IMAGE_LENGTH = "imageLength"
    const val ORIENTATION = "orientation"
    /**
     * Key for a record's id, listed with the image metadata keys.
     */
    const val DB_ID = "id"
    const val CAMERA_MAKE = "cameraMake"
    const val CAMERA_MODEL = "cameraModel"
    const val FLASH = "flash"
    const val FOCAL_LENGTH = "focalLength"


    const val APP_VAL = "grabi"

    //MODEL
    const val LITE_PRODUCT_NAME = "Grabi"
    const val LITE_MODEL_NAME = "Lite"
    const val LITE_VERSION_INFO = "V1"
    const val LITE_MANUFACTURE_DATE = "2021-04"
    const val LITE_DESIGN = "Acme Optics"

    /**
     * LITE repeats LITE_MODEL_NAME's value, as PRO repeats PRO_MODEL_NAME's, and both models share
     * the same product name.
     */
    const val LITE = "Lite"

    const val PRO_PRODUCT_NAME = "Grabi"
    const val PRO_MODEL_NAME = "Pro"
    const val PRO_VERSION_INFO = "V1"
    const val PRO_MANUFACTURE_DATE = "2021-00"
    const val PRO_DESIGN = "Acme Optics"

    const val PRO = "Pro"

    //LOGGED STATUS
    const val LOGGIED_IN  = true
    const val LOGGIED_OUT = false

    //OTP sending and verifying
    const val SEND_OTP_LOADING = "Sending OTP. Please wait..."
    const val SEND_OTP_SUCCESS = "OTP sent to your mobile number"
    const val OTP_SEND_FAIL = "OTP sent failed"
    const val OTP_VERIFICATION_FAIL = "OTP verification failed. Please try again."
    const val INVALID_OTP = "Invalid OTP"

    //EYE
    const val TYPE_IMAGE = "image"
    const val TYPE_VIDEO = "video"

    const val API_KEY_VAL = "YOUR_API_KEY"

    //PROFILES
    const val SYNCING_LOADING = "Data syncing. Please wait...."
    const val PROFILES_LOADING = "Loading profiles. Please wait ..."
    const val GET_ORG_FAIL = "Unable to fetch organizations"

    //APP VERSION UPDATER
    const val APP_UPDATE_TITLE = "New version available"
    const val APP_UPDATE_DESC = "Looks like you have an older version of app. Please update to get latest features and best experience"
    /**
     * Holds the same string as VERSION_INFO, so the two match each other wherever they are
     * compared.
     */
    const val APP_LATEST_VERSION = "version"
    const val APP_TOKEN = "token"
    }
}
