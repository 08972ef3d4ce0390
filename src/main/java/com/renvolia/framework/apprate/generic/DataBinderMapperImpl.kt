/*
 * This module declares no layouts, so every mapper lookup comes back empty.
 */
package com.renvolia.framework.apprate.generic

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
