/*
 * Declares the package's DataBinderMapperImpl as a NoLayoutsMapper adding no members.
 */
package com.renvolia.framework.wearable.android

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
