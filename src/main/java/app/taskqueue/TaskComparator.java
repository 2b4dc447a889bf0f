package app.taskqueue;

import java.util.Comparator;

import app.ads.model2.items.Item;

public final class TaskComparator implements Comparator<Item> {
    // Null and expired items sort last; among the rest, higher scores come first.
    @Override
    public int compare(Item a, Item b) {
        if (a == null && b == null) return 0;
        if (a == null) return 1;
        if (b == null) return -1;
        if (a.isExpired() && b.isExpired()) return 0;
        if (a.isExpired()) return 1;
        if (b.isExpired()) return -1;
        int scoreA = a.getInfo().getPriority();
        int scoreB = b.getInfo().getPriority();
        return scoreA == scoreB ? 0 : (scoreA < scoreB ? 1 : -1);
    }
}
