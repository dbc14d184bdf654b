/*
 * Stand-in for a name of core-library desugaring, which no served jar holds: Java's concurrent
 * map.
 */
package j$.util.concurrent;

public class ConcurrentHashMap<K, V> extends java.util.concurrent.ConcurrentHashMap<K, V> {
}
