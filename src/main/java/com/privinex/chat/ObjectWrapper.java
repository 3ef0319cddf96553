/*
 * Wraps one mutable value. When that value is an EMABase, equals compares it with another
 * wrapper's value or with an EMABase given directly, and hashCode uses the value's hash; otherwise
 * Object's identity rules apply.
 */
package com.privinex.chat;

import com.privinex.chat.adapter.EMABase;

public class ObjectWrapper<T> {
    public T value;

    public ObjectWrapper() {
    }

    public boolean equals(Object other) {
        if (this.value != null && this.value instanceof EMABase && other != null && other instanceof ObjectWrapper) {
            return this.value.equals(((ObjectWrapper) other).value);
        } else {
            return this.value != null && this.value instanceof EMABase && other != null && other instanceof EMABase ? this.value.equals(other) : super.equals(other);
        }
    }

    public int hashCode() {
        return this.value != null && this.value instanceof EMABase ? this.value.hashCode() : super.hashCode();
    }
}
