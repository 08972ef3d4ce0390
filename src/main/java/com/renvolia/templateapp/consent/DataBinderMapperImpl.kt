/*
 * Declares the package's DataBinderMapperImpl as a NoLayoutsMapper adding no members.
 */
package com.renvolia.templateapp.consent

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
