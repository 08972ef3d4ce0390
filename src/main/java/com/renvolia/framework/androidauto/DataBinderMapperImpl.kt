package com.renvolia.framework.androidauto

class DataBinderMapperImpl : bindings.NoLayoutsMapper()
