package com.zenvitec.lib.mock.builder

/**
 * Marks the mock builders' DSL: inside a block only that builder's members are reachable without a
 * receiver, not the outer blocks' ones.
 */
@DslMarker
@Target(AnnotationTarget.CLASS)
annotation class BuilderDsl
