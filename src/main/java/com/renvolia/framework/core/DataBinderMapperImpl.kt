/*
 * This module declares no layouts, so every mapper lookup comes back empty.
 */
package com.renvolia.framework.core

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
