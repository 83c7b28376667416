/*
 * Stores entries in insertion order in a doubly linked list of Node objects and finds keys by a
 * linear scan from head. Every iterator it hands out is kept as a weak key in iterators. remove()
 * tells each of them about the node before unlinking it, so iteration can continue after a
 * removal. iterator() and descendingIterator() walk a fixed range between the head and tail seen
 * at creation. supportedIterator() follows current.next, so it also sees entries appended later.
 * putIfAbsent never replaces an existing value.
 */
package app.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * SafeIterableMap 是基于双向链表实现的映射：
 * 1、添加元素复杂度为O(1)，查找元素复杂度为O(N)
 * 2、在迭代过程中删除链表中的元素，迭代器仍能得到正确的数据
 * 该类实现了 Iterable，支持正向和反向两种类型的迭代器
 * 该类只开放了链表头和尾的访问
 */
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    // 链表的结点数量
    private int count = 0;
    // 双向链表的头结点和尾结点
    private Node<K, V> head;
    /**
     * head and tail are both null exactly when the map is empty. count is kept in step by append
     * and remove.
     */
    private Node<K, V> tail;
    // 记录创建过的迭代器（弱引用），删除结点时通知它们更新状态
    private WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap<>();

    // 查找 key 对应的结点，也就是从链表的头开始遍历
    protected Node<K, V> findNode(K key) {
        // Uses the stored key's equals. Returns null after visiting every node when nothing
        // matches.
        Node<K,V> temp = head;
        while (temp != null && !temp.key.equals(key)) {
            temp = temp.next;
        }
        return temp;
    }

    // 往队列尾添加一个元素
    protected Node<K, V> append(K key, V value) {
        // 使用 key、value 创建一个新的结点
        Node<K, V> newTail = new Node<>(key, value);
        // There is no duplicate check here. putIfAbsent searches first, so keys added through it
        // appear once.
        count++;
        // 如果队列尾为空，则说明这是第一个元素，让队列头和队列尾都指向这个元素
        if (tail == null) {
            head = tail = newTail;
        } else {
            // 否则，说明队列里已经有数据
            // 1、队列尾的 next 赋值为新的结点
            // 2、新结点的 previous 赋值为队列尾
            tail.next = newTail;
            newTail.previous = tail;
            // 3、最后，再让队列尾指向新的结点
            tail = newTail;
        }
        return newTail;
    }

    // 从尾到头的遍历
    public Iterator<Map.Entry<K, V>> descendingIterator() {
        // Starts at tail and stops once head has been returned. On an empty map both are null, so
        // hasNext is false at once.
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
        iterators.put(iterator, false);
        return iterator;
    }

    // key 不存在时往队列尾添加一个元素
    public V putIfAbsent(K key, V v) {
        // 从链表中查找 key 对应的结点
        Node<K, V> current = findNode(key);
        // 存在，则返回该结点的值
        if (current != null) {
            // The existing value is returned and kept. A null result means the pair was added, or
            // that the existing value was null.
            return current.value;
        }
        // 不存在，就把当前结点添加的链表的尾部
        append(key, v);
        return null;
    }

    // 获取链表的头
    public Map.Entry<K, V> eldest() {
        return head;
    }

    // 返回支持在迭代过程中删除元素的迭代器
    public SafeIterableMap<K, V>.SupportedIterator supportedIterator() {
        // Registered like the other iterators, so remove() can move its current position off a
        // removed node.
        SupportedIterator iterator = new SupportedIterator();
        iterators.put(iterator, false);
        return iterator;
    }

    // 获取链表的尾
    public Map.Entry<K, V> newest() {
        return tail;
    }

    // 是否相等
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        // Entries are compared pairwise in iteration order, so two maps holding the same pairs
        // added in a different order are not equal.
        SafeIterableMap map = (SafeIterableMap) obj;
        if (size() != map.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    // Equal maps hold equal entries, so the sum of the entries' hash codes is equal too.
    @Override
    public int hashCode() {
        int h = 0;
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            h += iterator.next().hashCode();
        }
        return h;
    }

    // 正向迭代器，从头到尾的迭代
    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // Walks from head to the tail captured now. For A,B,C it yields A, B, C; a D appended
        // afterwards is not reached, because C stays the end point.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    // 删除 key 对应的结点，返回该结点的值
    public V remove(K k) {
        // 1、查找要删除的结点
        Node<K, V> node = findNode(k);
        if (node == null) {
            return null;
        }
        // 2、如果找到了，就让总结点数量减1
        count--;
        // Iterators are notified before unlinking because they step off the node through its
        // previous and next links, which are cleared at the end. Example: with A,B,C and an
        // ascending iterator whose next is B, removing B makes it advance to C.
        if (!iterators.isEmpty()) {
            for (SupportRemove<K, V> iter : iterators.keySet()) {
                // 3、如果迭代器的数量不为空，则通知指定结点被删除了，让迭代器修改指向目标
                iter.onNodeRemoved(node);
            }
        }
        // 4、接下来，就是根据结点操作删除前向和后向，使用被删除结点的前向结点的下一个结点
        // 指向被删除结点的后向结点
        if (node.previous != null) {
            node.previous.next = node.next;
        } else {
            // 如果被删除结点的前向结点为空，说明这个结点是队列头的结点
            // 此时，应该让队列头向后移动，指向被删除结点的后向
            head = node.next;
        }
        // 5、使用被删除结点的后向结点的前向结点指向被删除结点的前向结点
        if (node.next != null) {
            node.next.previous = node.previous;
        } else {
            // 如果被删除结点没有后向，即这个结点是队列尾，那么队列尾就要向前移动，
            // 指向被删除结点的前向
            tail = node.previous;
        }
        // 6、最后把被删除结点的前后向清空
        node.next = null;
        node.previous = null;
        return node.value;
    }

    // 队列中元素的数量
    public int size() {
        return count;
    }

    @Override
    public String toString() {
        // Produces, for example, [a=1, b=2]; an empty map gives [].
        StringBuilder sbr = new StringBuilder();
        sbr.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            sbr.append(iterator.next().toString());
            if (iterator.hasNext()) {
                sbr.append(", ");
            }
        }
        sbr.append("]");
        return sbr.toString();
    }

    /**
     * 节点类，节点对应于双向队列每个项，持有前后向的引用以及 key、value
     */
    static class Node<K, V> implements Map.Entry<K, V> {
        /**
         * Node is the Map.Entry handed out by iteration, eldest() and newest(). key and value are
         * final, which is why setValue throws.
         */
        final K key;
        final V value;
        // 每个节点都是一个双向节点
        // 持有前向结点引用
        Node<K, V> previous;
        // 持有后向结点引用
        Node<K, V> next;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node node = (Node) obj;
            // Equality and the XOR hash both use key and value, so equal nodes hash equally. Only
            // Node instances can be equal to a Node, not other Map.Entry types.
            return key.equals(node.key) && value.equals(node.value);
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        // 获取结点 key
        @Override
        public K getKey() {
            return key;
        }

        // 获取结点的值
        @Override
        public V getValue() {
            return value;
        }

        // 不支持修改结点的值
        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        // 信息输出，用 = 号连接起来
        public String toString() {
            return key + "=" + value;
        }
    }

    /**
     * remove() calls this on every registered iterator, whatever its direction.
     */
    interface SupportRemove<K, V> {
        // 删除元素回调
        void onNodeRemoved(Node<K, V> entry);
    }

    /**
     * 支持删除的迭代器，结点被删除时会收到通知，以保持内部状态有效
     */
    private class SupportedIterator implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {
        // 当前结点
        private Node<K, V> current;
        // 是否尚未开始迭代
        private boolean notStarted = true;

        public SupportedIterator() {
        }

        @Override
        public void onNodeRemoved(Node<K, V> oldNode) {
            // 当前结点被删除时，退回到它的前向结点
            if (oldNode == current) {
                // Stepping back lets next() continue with predecessor.next, which remove() has
                // relinked to the removed node's successor by then. For A,B,C with current B,
                // removing B sets current to A, and next() returns C. Removing the head resets to
                // not started, so next() begins at the new head.
                current = current.previous;
                notStarted = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (notStarted) {
                return head != null;
            }
            // current can be null only after next() ran past the end, and then nothing is left.
            return current != null && current.next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (notStarted) {
                notStarted = false;
                current = head;
            } else {
                // A call past the end returns null instead of throwing.
                current = current != null ? current.next : null;
            }
            return current;
        }
    }

    /**
     * Created with start=tail and end=head. stepBackward moves to previous, so the walk runs tail
     * to head. stepForward moves a removed end point toward tail.
     */
    private static class DescendingIterator<K, V> extends LinkedIterator<K, V> {

        DescendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        Node<K, V> stepForward(Node<K, V> node) {
            return node.next;
        }

        @Override
        Node<K, V> stepBackward(Node<K, V> node) {
            return node.previous;
        }
    }

    /**
     * 正序迭代器
     */
    static class AscendingIterator<K, V> extends LinkedIterator<K, V> {

        /**
         * Created with start=head and end=tail. stepBackward advances through next, and
         * stepForward moves a removed end point back through previous, toward head.
         */
        AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> stepForward(Node<K, V> node) {
            return node.previous;
        }

        @Override
        Node<K, V> stepBackward(Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * 链表迭代器，实现 SupportRemove，在结点被删除时更新 next 与 last，
     * 避免它们指向已被删除的结点
     */
    private abstract static class LinkedIterator<K, V>
            implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {
        // 迭代的终点结点
        Node<K, V> last;
        // 下一个要返回的结点，为空表示迭代结束
        Node<K, V> next;


        /**
         * next is the node to return next; last is the node after which the walk stops.
         */
        LinkedIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            this.last = expectedEnd;
            this.next = start;
        }

        private Node<K, V> advance() {
            // 如果 next 和 last 指向的是同一个位置，或 last 为空，说明已经没有下一个结点
            if (next == last || last == null) {
                return null;
            }
            return stepBackward(next);
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            Node<K, V> node = next;
            next = advance();
            return node;
        }

        @Override
        public void onNodeRemoved(Node<K, V> sub) {
            // Removing the only node left in the range empties it. Both fields go null, so neither
            // check below fires.
            if (last == sub && sub == next) {
                // 被删除的结点既是 next 又是 last，此时 last 和 next 同时置空
                next = null;
                last = null;
            }
            // 检测 last
            if (last == sub) {
                // last 被删除，就需要对 last 重新赋值
                last = stepForward(last);
            }
            // 检测 next
            if (next == sub) {
                // advance() runs while sub is still linked, so stepBackward(sub) reaches the node
                // after it, unless sub was already the end point.
                next = advance();
            }
        }

        // last 被删除时，用于求出新的 last
        abstract Node<K, V> stepForward(Node<K, V> start);

        // 用于求出 next 之后的结点
        abstract Node<K, V> stepBackward(Node<K, V> start);
    }
}
