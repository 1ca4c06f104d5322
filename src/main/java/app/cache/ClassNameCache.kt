/*
 * Caches each Kotlin class's JVM name in a shared concurrent map, so later lookups for that class
 * skip reflection on the Java class.
 */
@file:JvmName("ClassNameCache")

package app.cache

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

// JVM class names, computed once per class
private val nameCache = ConcurrentHashMap<KClass<*>, String>()

fun KClass<*>.getClassName(): String {
    var res = nameCache[this]
    if (res == null) {
        res = this.java.name
        nameCache[this] = res
    }
    return res
}
