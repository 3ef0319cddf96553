// Stand-in for Flutter's io.flutter.plugin.common.BasicMessageChannel, which no public Maven
// repository this build reaches serves. Plain stand-in: only the handler and reply interfaces the
// app's channel handlers implement and call; no messages are ever delivered.
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
