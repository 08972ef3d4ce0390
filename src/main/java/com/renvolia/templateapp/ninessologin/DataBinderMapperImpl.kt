/*
 * An empty subclass of bindings.NoLayoutsMapper that adds no mappings of its own.
 */
package com.renvolia.templateapp.ninessologin

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
