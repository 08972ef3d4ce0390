/*
 * This module declares no layouts, so every mapper lookup comes back empty.
 */
package com.renvolia.framework.cast.v3

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
