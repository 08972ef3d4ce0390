/*
 * Declares nothing beyond what it inherits from NoLayoutsMapper.
 */
package com.renvolia.templateapp.wearable.common

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
