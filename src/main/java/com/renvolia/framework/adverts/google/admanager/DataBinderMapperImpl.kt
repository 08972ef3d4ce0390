/*
 * This module declares no layouts, so every mapper lookup comes back empty.
 */
package com.renvolia.framework.adverts.google.admanager

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
