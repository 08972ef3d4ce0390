/*
 * Declares the package's DataBinderMapperImpl as a NoLayoutsMapper adding no members.
 */
package com.renvolia.framework.map.google

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
