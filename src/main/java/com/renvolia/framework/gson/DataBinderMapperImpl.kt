/*
 * Declares the package's DataBinderMapperImpl as a NoLayoutsMapper adding no members.
 */
package com.renvolia.framework.gson

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
