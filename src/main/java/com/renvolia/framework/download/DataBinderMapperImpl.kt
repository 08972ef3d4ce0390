/*
 * This module declares no layouts, so every mapper lookup comes back empty.
 */
package com.renvolia.framework.download

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
