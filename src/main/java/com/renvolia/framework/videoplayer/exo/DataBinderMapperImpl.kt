/*
 * Declares the package's DataBinderMapperImpl as a NoLayoutsMapper adding no members.
 */
package com.renvolia.framework.videoplayer.exo

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
