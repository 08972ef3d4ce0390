/*
 * This module declares no layouts, so every mapper lookup comes back empty.
 */
package com.renvolia.framework.debug

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
