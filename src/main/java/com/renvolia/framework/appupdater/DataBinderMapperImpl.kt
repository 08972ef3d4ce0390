/*
 * This module declares no layouts, so every mapper lookup comes back empty.
 */
package com.renvolia.framework.appupdater

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
