/*
 * This module declares no layouts, so every mapper lookup comes back empty.
 */
package com.renvolia.framework.feed

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
