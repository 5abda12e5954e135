/*
 * Categories for classifying failed requests, from timeouts to API-level errors.
 */
package dev.valviren.youhavemail

enum class RequestErrorCategory {
    
    TIMEOUT,
    CONNECTION,
    REQUEST,
    API
}
