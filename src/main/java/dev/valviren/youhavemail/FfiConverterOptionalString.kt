package dev.valviren.youhavemail

// An optional string has one layout whatever it holds; the action converter already writes it.
typealias FfiConverterOptionalString = FfiConverterOptionalTypeAction
