package com.zalnetor.basic_core.bus;

import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingConsumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Message bus between view models and screens. A recipient registers an action under a token
 * (any object, mostly a class name), with or without a message type; a sender sends to the token.
 * Actions run on the sender's thread. A recipient's registrations stay until it is unregistered.
 */
public class Messenger {
    private static final Messenger DEFAULT = new Messenger();

    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    public static Messenger getDefault() {
        return DEFAULT;
    }

    /**
     * Runs action on every sendNoMsg(token).
     */
    public void register(Object recipient, Object token, BindingAction action) {
        registrations.add(new Registration(recipient, token, null, true, action, null));
    }

    /**
     * Runs action with each message of type tClass (or a subtype) sent under token.
     */
    public <T> void register(Object recipient, Object token, Class<T> tClass, BindingConsumer<T> action) {
        register(recipient, token, true, action, tClass);
    }

    /**
     * Runs action with each message sent under token, whatever its type; the action must take what
     * is sent there.
     */
    public <T> void register(Object recipient, Object token, boolean receiveDerivedMessagesToo, BindingConsumer<T> action) {
        register(recipient, token, receiveDerivedMessagesToo, action, null);
    }

    /**
     * Runs action with each message of type tClass sent under token, and of its subtypes when
     * receiveDerivedMessagesToo.
     */
    public <T> void register(Object recipient, Object token, boolean receiveDerivedMessagesToo, BindingConsumer<T> action, Class<T> tClass) {
        registrations.add(new Registration(recipient, token, tClass, receiveDerivedMessagesToo, null, action));
    }

    /**
     * Drops every registration of recipient.
     */
    public void unregister(Object recipient) {
        for (Registration r : registrations) {
            if (r.recipient == recipient) {
                registrations.remove(r);
            }
        }
    }

    /**
     * Runs the actions registered without a message type under token.
     */
    public void sendNoMsg(Object token) {
        for (Registration r : registrations) {
            if (r.action != null && equal(r.token, token)) {
                r.action.call();
            }
        }
    }

    /**
     * Runs the actions registered without a message type for target, the token that names the
     * screen or view model meant.
     */
    public void sendNoMsgToTarget(Object target) {
        sendNoMsg(target);
    }

    /**
     * Hands message to the consumers registered under token that take its type.
     */
    @SuppressWarnings("unchecked")
    public <T> void send(T message, Object token) {
        for (Registration r : registrations) {
            if (r.consumer != null && equal(r.token, token) && r.takes(message)) {
                ((BindingConsumer<T>) r.consumer).call(message);
            }
        }
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static final class Registration {
        final Object recipient;
        final Object token;
        final Class<?> type;
        final boolean derived;
        final BindingAction action;
        final BindingConsumer<?> consumer;

        Registration(Object recipient, Object token, Class<?> type, boolean derived,
                     BindingAction action, BindingConsumer<?> consumer) {
            this.recipient = recipient;
            this.token = token;
            this.type = type;
            this.derived = derived;
            this.action = action;
            this.consumer = consumer;
        }

        boolean takes(Object message) {
            if (type == null) {
                return true;
            }
            return message != null && (derived ? type.isInstance(message) : type == message.getClass());
        }
    }
}
