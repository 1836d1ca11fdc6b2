/*
 * Process-wide event bus: publish pushes any object into a hot subject, and listen filters it down
 * to one class, so subscribers get only matching events published after they subscribe.
 */
package com.dorvedex.virusprotection.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxEventBus {

    private val publisher: PublishSubject<Any> = PublishSubject.create()

    fun publish(event: Any) {
        publisher.onNext(event)
    }

    fun <T> listen(event: Class<T>): Observable<T> = publisher.ofType(event)
}
