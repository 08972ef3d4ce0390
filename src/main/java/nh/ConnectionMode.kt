/*
 * Connection modes; only REMOTE is defined.
 */
package nh

enum class ConnectionMode { REMOTE }
