/*
 * This module declares no layouts, so every mapper lookup comes back empty.
 */
package com.renvolia.framework.apprate

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
