/*
 * This module declares no layouts, so every mapper lookup comes back empty.
 */
package com.renvolia.framework.base

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
