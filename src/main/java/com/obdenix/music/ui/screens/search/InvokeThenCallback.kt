/*
 * Forwards its single argument to transform and then calls callback, so any effect of transform is
 * already in place when callback runs.
 */
package com.obdenix.music.ui.screens.search

/** Passes the argument to [transform], then runs [callback]. */
class InvokeThenCallback(val transform: (Any?) -> Any?, val callback: () -> Any?, val classId: Byte) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.classId.toInt()) {
            0 -> {
                // Branch 0 requires a String and throws ClassCastException for any other value.
                // Every other classId accepts any value.
                val it = p1 as String
                this.transform(it)
                this.callback()
                return Unit
            }
            else -> {
                this.transform(p1)
                this.callback()
                return Unit
            }
        }
    }
}
