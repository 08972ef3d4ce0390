/*
 * Declares the package's DataBinderMapperImpl as a NoLayoutsMapper adding no members.
 */
package com.renvolia.framework.player.exo.common

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
