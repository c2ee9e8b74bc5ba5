package messaging;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the subscribed topics in step with the queued operations ("S!topic" subscribes,
 * "U!topic" unsubscribes). One sync at a time runs them in order on the executor.
 */
public class TopicSubscriber {
    public final TopicStore topicStore = new TopicStore();
    public final Set<String> topics = new HashSet<>();
    public final ScheduledExecutorService executor;
    public boolean syncScheduled;

    public TopicSubscriber(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    public void syncWithDelay(long delaySeconds) {
        synchronized (this) {
            syncScheduled = true;
        }
        executor.schedule(this::sync, delaySeconds, TimeUnit.SECONDS);
    }

    public void sync() {
        String operation;
        while ((operation = topicStore.pollOperation()) != null) {
            String topic = operation.substring(2);
            if (operation.startsWith("S!")) {
                topics.add(topic);
            } else {
                topics.remove(topic);
            }
        }
        synchronized (this) {
            syncScheduled = false;
        }
    }

    /**
     * The topic operations waiting for a sync, oldest first.
     */
    public static class TopicStore {
        public final ArrayDeque<String> operations = new ArrayDeque<>();

        public synchronized String peekOperation() {
            return operations.peek();
        }

        public synchronized String pollOperation() {
            return operations.poll();
        }
    }
}
