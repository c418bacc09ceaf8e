/*
 * Two constants, TRANSIENT then LEGACY, with ordinals 0 and 1 and no fields.
 */
package telephony

enum class PhoneServiceMode { TRANSIENT, LEGACY }
