/*
 * Declares the package's DataBinderMapperImpl as a NoLayoutsMapper adding no members.
 */
package com.renvolia.framework.feed.okhttp

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
