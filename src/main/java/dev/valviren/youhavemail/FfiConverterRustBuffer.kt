/*
 * Makes a converter whose foreign form is a RustBuffer.ByValue, delegating lift and lower to the
 * liftFromRustBuffer and lowerIntoRustBuffer helpers.
 */
package dev.valviren.youhavemail

interface FfiConverterRustBuffer<KotlinType>: FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue): KotlinType {
        return liftFromRustBuffer(value)
    }
    override fun lower(value: KotlinType): RustBuffer.ByValue {
        return lowerIntoRustBuffer(value)
    }
}
