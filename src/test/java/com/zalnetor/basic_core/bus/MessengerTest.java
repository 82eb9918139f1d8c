/*
 * Registers three handlers for one recipient and token, sends a mix of typed, untyped and
 * message-less events, then checks which handlers fired and in what order.
 */
package com.zalnetor.basic_core.bus;

import static org.junit.Assert.assertEquals;

import com.zalnetor.basic_core.binding.command.BindingConsumer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Messages reach the recipients of their token and type until those unregister. */
public class MessengerTest {
    @Test
    public void sendReachesTheTokenAndTypeRegisteredUntilUnregister() {
        Messenger messenger = new Messenger();
        List<String> got = new ArrayList<>();
        Object recipient = new Object();
        messenger.register(recipient, "token", Integer.class, new BindingConsumer<Integer>() {
            @Override
            public void call(Integer i) {
                got.add("int " + i);
            }
        });
        // The boolean form receives messages of any type, so both the Integer and the String sent
        // below reach it.
        messenger.register(recipient, "token", true, new BindingConsumer<Object>() {
            @Override
            public void call(Object o) {
                got.add("any " + o);
            }
        });
        messenger.register(recipient, "token", () -> got.add("no message"));

        messenger.send(1, "token");
        messenger.send("text", "token");
        // A different token reaches none of the handlers.
        messenger.send(2, "other");
        messenger.sendNoMsg("token");
        // One unregister call drops all three registrations of the recipient, so the last two
        // sends add nothing.
        messenger.unregister(recipient);
        messenger.send(3, "token");
        messenger.sendNoMsg("token");

        assertEquals(List.of("int 1", "any 1", "any text", "no message"), got);
    }
}
