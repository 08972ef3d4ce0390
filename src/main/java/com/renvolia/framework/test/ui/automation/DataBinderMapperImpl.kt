/*
 * Declares the package's DataBinderMapperImpl as a NoLayoutsMapper adding no members.
 */
package com.renvolia.framework.test.ui.automation

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
