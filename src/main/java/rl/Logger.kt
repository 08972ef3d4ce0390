/*
 * rl.Logger is the same type as logging.Logger.
 */
package rl

typealias Logger = logging.Logger
