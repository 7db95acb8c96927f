package com.netease.ncg.hex

/** Kotlin's Unit under this tree's name (KotlinUnit.java, a copy of it, stays out of the build). */
typealias KotlinUnit = Unit
