/*
 * This module declares no layouts, so every mapper lookup comes back empty.
 */
package com.renvolia.framework.adverts.adswizz

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
