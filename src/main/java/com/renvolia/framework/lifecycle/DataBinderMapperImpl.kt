/*
 * Declares the package's DataBinderMapperImpl as a NoLayoutsMapper adding no members.
 */
package com.renvolia.framework.lifecycle

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
