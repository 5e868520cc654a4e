// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here):
// the annotation the engine finds its instant modules by.
package com.dalveren.leego.annotation

/** Marks a class as the instant module that JavaScript reaches under [value]. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class InstantModuleComponent(val value: String)
