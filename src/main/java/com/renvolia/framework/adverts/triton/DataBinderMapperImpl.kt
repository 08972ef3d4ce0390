/*
 * This module declares no layouts, so every mapper lookup comes back empty.
 */
package com.renvolia.framework.adverts.triton

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
