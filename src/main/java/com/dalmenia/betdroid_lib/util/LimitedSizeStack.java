/*
 * Last-in-first-out stack holding at most sizeLimit elements, dropping the oldest when full: with
 * limit 2, pushing a, b, c pops c, then b, then null.
 */
package com.dalmenia.betdroid_lib.util;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public class LimitedSizeStack<T> {
	private final Deque<T> deque = new LinkedList<T>();
	private final int sizeLimit;

	public LimitedSizeStack(int sizeLimit) {
		this.sizeLimit = sizeLimit;
	}

	public void push(T element) {
		if (deque.size() >= sizeLimit) {
			deque.removeLast();
		}
		deque.push(element);
	}

	public void push(List<T> list) {
		for (int i = 0; i < list.size(); i++) {
			push(list.get(i));
		}
	}

	public void clear() {
		deque.clear();
	}

	public T pop() {
		return deque.isEmpty() ? null : deque.pop();
	}

}
