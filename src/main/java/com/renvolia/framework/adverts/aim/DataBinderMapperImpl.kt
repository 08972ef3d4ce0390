/*
 * This module declares no layouts, so every mapper lookup comes back empty.
 */
package com.renvolia.framework.adverts.aim

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
