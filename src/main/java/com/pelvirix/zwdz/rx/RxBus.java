/*
 * Process-wide event bus built on one serialized PublishSubject. post pushes any object into the
 * subject, and asObservable hands the same subject to subscribers, who receive only the events
 * posted after they subscribe.
 */
package com.pelvirix.zwdz.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 用于事件之间的传递
 */
public class RxBus {

	/**
	 * volatile so that the double-checked lock in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile RxBus instance;

	private final Subject<Object, Object> subject;

	private RxBus() {
		// Wrapping in SerializedSubject keeps onNext calls from different posting threads from
		// overlapping.
		subject = new SerializedSubject<>(PublishSubject.create());
	}

	public static RxBus getInstance() {
		if (instance == null) {
			synchronized (RxBus.class) {
				if (instance == null) {
					instance = new RxBus();
				}
			}
		}
		return instance;
	}

	/**
	 * 触发事件
	 * @param o 事件对象
     */
	public void post(Object o) {
		subject.onNext(o);
	}

	/**
	 * 返回被观察者，用于订阅事件
	 * @return 被观察者Observable
     */
	public Observable<Object> asObservable() {
		return subject;
	}

	/**
	 * @return 是否有观察者订阅
     */
	public boolean hasObservers() {
		return subject.hasObservers();
	}
}
