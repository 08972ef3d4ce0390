/*
 * This module declares no layouts, so every mapper lookup comes back empty.
 */
package com.renvolia.framework.consent.didomi

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
