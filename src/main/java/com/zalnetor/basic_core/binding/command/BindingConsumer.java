package com.zalnetor.basic_core.binding.command;

/**
 * An action that takes one value, run by a {@link BindingCommand} or by a {@code Messenger} message.
 * A class, not an interface, so that a Kotlin lambda given to BindingCommand is always a
 * {@link BindingAction}.
 */
public abstract class BindingConsumer<T> {
    public abstract void call(T t);
}
