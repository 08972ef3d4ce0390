/*
 * Declares the package's DataBinderMapperImpl as a NoLayoutsMapper adding no members.
 */
package com.renvolia.framework.record.microphone

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
