/*
 * Sorts a[lo, lo+length) in place by the caller's Comparer, keeping equal elements in their
 * original order. Runs shorter than 8 use insertion sort. Longer runs are split in half, each half
 * is sorted recursively, and the halves are merged in place.
 */
package com.talvolio.HDMusicPlayer.music.provider.impl;

public final class ArraySorter {
    public static <E> void sort(E[] a, int lo, int length, Comparer<E> c) {
        if (length > 1) {
            int i;
            int i2;
            int hi = lo + length;
            int i3;
            E e;
            E e2;
            // Each element swaps leftward only while its neighbour compares strictly greater, so
            // ties never cross.
            if (length < 8) {
                i3 = lo;
                while (i3 < hi) {
                    i = i3;
                    while (i > lo) {
                        i2 = i - 1;
                        e = a[i2];
                        e2 = a[i];
                        if (c.compare(e, e2) <= 0) {
                            break;
                        }
                        a[i2] = e2;
                        a[i] = e;
                        i--;
                    }
                    i3++;
                }
                return;
            }
            // Example: length 13 gives a left half of 6 and a right half of 7.
            i3 = length >> 1;
            sort(a, lo, i3, c);
            sort(a, lo + i3, length - i3, c);
            i = lo + i3;
            E e3 = a[lo];
            e = a[i];
            i2 = i;
            i = lo;
            e2 = e;
            do {
                // When the right run's head is smaller, the left run's remaining part [i, i2)
                // moves one slot right and the head drops into a[i]. This keeps the left run
                // contiguous at [lo, i2).
                if (c.compare(e3, e2) > 0) {
                    lo = i + 1;
                    System.arraycopy(a, i, a, lo, i2 - i);
                    a[i] = e2;
                    i2++;
                    // Stops once the right run is used up, because the remaining left elements
                    // already sit in order.
                    if (i2 >= hi) {
                        return;
                    }
                    if (lo >= i2) {
                        return;
                    }
                    e2 = a[i2];
                    i = lo;
                } else {
                    i++;
                    // Once the left run is used up, the rest of the right run is already in place.
                    if (i >= i2) {
                        return;
                    }
                    e3 = a[i];
                }
            } while (true);
        }
    }

    /**
     * Only the sign matters here: a result greater than 0 means first goes after second.
     */
    public interface Comparer<E> {
        int compare(E first, E second);
    }
}
