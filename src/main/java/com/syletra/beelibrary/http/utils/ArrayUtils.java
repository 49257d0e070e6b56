/*
 * Static helpers for lists and arrays: building integer ranges, null-tolerant size and emptiness
 * checks, copying between arrays and lists, finding a first index and repeating a string.
 */
package com.syletra.beelibrary.http.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @Description: 数组工具类
 */
public class ArrayUtils {

    public static List<Integer> newIntArray(int min, int max) {
        return newIntArray(min, max, 1);
    }

    /**
     * Adds min, min+span and so on while the value is not above max, so min 1, max 10, span 3
     * gives 1, 4, 7, 10. When min exceeds max the list is empty, and span must be positive for the
     * loop to end.
     */
    public static List<Integer> newIntArray(int min, int max, int span) {
        List<Integer> tempList = new ArrayList<Integer>();
        int currentIndex = min;
        while (currentIndex <= max) {
            tempList.add(currentIndex);
            currentIndex += span;
        }
        return tempList;
    }

    @SuppressWarnings("unchecked")
    public static int getCollectionSize(Collection collection) {
        return collection == null ? 0 : collection.size();
    }

    public static <T> boolean isEmpty(List<T> arrays) {
        return arrays == null || arrays.size() == 0;
    }

    public static <T> ArrayList<T> transArrayToList(T[] arrays) {
        ArrayList<T> list = new ArrayList<T>();

        if (arrays != null)
            for (T elementT : arrays) {
                list.add(elementT);
            }
        return list;
    }

    /**
     * The list must not be null. The copy is shallow: it holds the same element references.
     */
    public static <T> ArrayList<T> copyArrays(List<T> array) {
        ArrayList<T> newArray = new ArrayList<T>();

        for (T item : array) {
            newArray.add(item);
        }

        return newArray;
    }

    public static String[] list2Array(List<String> listArray) {
        // Null or empty input gives null, not an empty array.
        String[] array = null;
        if (isEmpty(listArray))
            return array;
        array = new String[listArray.size()];
        int i = 0;
        for (String string : listArray) {
            array[i] = string;
            i++;
        }
        return array;
    }

    public static <T> int firstIndex(List<T> objectArray, T target) {
        // Returns -1 when the list is null or lacks the target. Otherwise it counts items up to
        // the first equal one, so target b in [a, b, b] gives 1.
        int index = -1;
        if (objectArray == null || !objectArray.contains(target))
            return index;
        for (T item : objectArray) {
            index++;
            if (item.equals(target)) {
                break;
            }
        }
        return index;
    }

    /**
     * A repeat of zero or less yields an empty string.
     */
    public static String StringRepeat(String value, int repeat) {
        StringBuffer stringBuff = new StringBuffer();
        for (int i = 0; i < repeat; i++) {
            stringBuff.append(value);
        }
        return stringBuff.toString();
    }

}
