/*
 * The modes for choosing a stream; DEFAULT is the only one.
 */
package sj

enum class StreamSelectMode { DEFAULT }
